/*
 * Restore success callback for the IAP screen. It hides the progress bar, then checks the premium
 * entitlement; if it is active, it returns RESULT_OK with isPremium true to the caller and
 * finishes, otherwise it shows the same no-purchase snackbar as a failed restore.
 */
package app.purchase.iap

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import app.ViewIds
import com.google.android.material.snackbar.Snackbar
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.ixnonia.lookalikemomordadsimilarityparents.ui.IapActivity
import com.revenuecat.purchases.PurchaserInfo

class RestoreSuccessHandler(private val activity: IapActivity) : (PurchaserInfo) -> Unit {
  override fun invoke(purchaserInfo: PurchaserInfo) {
      activity.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
      val entitlement = purchaserInfo.entitlements["premium"]
      // A missing premium entitlement yields null here and falls through to the snackbar branch.
      if (entitlement?.isActive == true) {
          val intent = Intent()
          intent.putExtra("isPremium", true)
          activity.setResult(Activity.RESULT_OK, intent)
          activity.finish()
      } else {
          Snackbar.make(
              activity.findViewById<RelativeLayout>(ViewIds.rootView),
              R.string.billing_no_purchase_error,
              Snackbar.LENGTH_SHORT
          ).show()
      }
  }
}
