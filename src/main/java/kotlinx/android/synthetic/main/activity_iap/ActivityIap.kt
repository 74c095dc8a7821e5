/*
 * Gives any Activity typed getters for the purchase screen's views: buttons, price texts, restore
 * text, progress bar, root and confetti view.
 */
package kotlinx.android.synthetic.main.activity_iap

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.ixnonia.lookalikemomordadsimilarityparents.R
import nl.dionsegijn.konfetti.KonfettiView

// Views of activity_iap, looked up by id on each read.
val Activity.progressBar: View get() = findViewById(R.id.progressBar)
/**
 * These resolve only in an activity whose content holds views with these ids.
 */
val Activity.rootConstraintView: View get() = findViewById(R.id.rootConstraintView)
val Activity.btnWatchAds: View get() = findViewById(R.id.btnWatchAds)
val Activity.btnPremium: View get() = findViewById(R.id.btnPremium)
val Activity.btnClose: View get() = findViewById(R.id.btnClose)
val Activity.btnMonthlyInside: View get() = findViewById(R.id.btnMonthlyInside)
val Activity.btnOneTimeInside: View get() = findViewById(R.id.btnOneTimeInside)
val Activity.txtRestore: View get() = findViewById(R.id.txtRestore)
/**
 * Prices are typed as TextView, so callers can set text without a cast.
 */
val Activity.txtOneTimePrice: TextView get() = findViewById(R.id.txtOneTimePrice)
val Activity.txtMonthlyPrice: TextView get() = findViewById(R.id.txtMonthlyPrice)
val Activity.viewKonfetti: KonfettiView get() = findViewById(R.id.viewKonfetti)
