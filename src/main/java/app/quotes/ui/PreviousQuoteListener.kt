package app.quotes.ui

import android.view.View
import lib.shared.base.util.CanvasUtils
import com.ixnonia.lookalikemomordadsimilarityparents.ui.quotes.QuotesActivity

class PreviousQuoteListener(private val activity: QuotesActivity) : View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // The event is logged before the premium check, so every tap counts, even ones that open
        // the purchase screen.
        CanvasUtils.logEvent(activity.analytics, "quote_previous")
        activity.checkPremium(onPremium = {
            activity.swipePrevious()
        }, onNonPremium = {
            activity.startIapActivity()
        }, onError = {
            // Do nothing.
        })
    }
}
