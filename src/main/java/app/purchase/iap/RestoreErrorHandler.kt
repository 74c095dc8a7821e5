/*
 * Restore failure callback for the IAP screen: hides the progress bar and shows a short
 * billing_no_purchase_error snackbar on the root layout.
 */
package app.purchase.iap

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.ViewIds
import com.google.android.material.snackbar.Snackbar
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.ixnonia.lookalikemomordadsimilarityparents.ui.IapActivity
import com.revenuecat.purchases.PurchasesError

class RestoreErrorHandler(private val activity: IapActivity) : (PurchasesError) -> Unit {
  override fun invoke(error: PurchasesError) {
      // Hidden first so the spinner does not outlast the failed restore.
      activity.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
      Snackbar.make(
          activity.findViewById<RelativeLayout>(ViewIds.rootView),
          R.string.billing_no_purchase_error,
          Snackbar.LENGTH_SHORT
      ).show()
  }
}
