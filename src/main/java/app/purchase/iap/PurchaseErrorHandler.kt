/*
 * Purchase failure callback that shows the billing_some_error dialog on the IAP activity.
 */
package app.purchase.iap

import app.dialog.AppDialog
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.ixnonia.lookalikemomordadsimilarityparents.ui.IapActivity
import com.revenuecat.purchases.PurchasesError

class PurchaseErrorHandler(private val activity: IapActivity) : (
  PurchasesError,
  Boolean
) -> Unit {
  override fun invoke(
    error: PurchasesError,
    cancelled: Boolean
  ) {
      // A purchase the user cancelled is not treated as an error, so no dialog appears.
      if (!cancelled) {
          val messageBox = AppDialog(activity)
          messageBox.setMessage(R.string.billing_some_error)
          messageBox.show()
      }
  }
}
