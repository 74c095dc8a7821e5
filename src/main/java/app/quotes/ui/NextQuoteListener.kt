package app.quotes.ui

import android.view.View
import lib.shared.base.util.CanvasUtils
import com.ixnonia.lookalikemomordadsimilarityparents.ui.quotes.QuotesActivity

class NextQuoteListener(private val activity: QuotesActivity) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // Logged before the premium check, so taps that end on the purchase screen are counted
        // too.
        CanvasUtils.logEvent(activity.analytics, "quote_next")
        activity.checkPremium(onPremium = {
            activity.swipeNext()
        }, onNonPremium = {
            activity.startIapActivity()
        }, onError = {
            // Do nothing.
        })
    }
}
