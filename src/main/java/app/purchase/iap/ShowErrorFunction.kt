/*
 * Adapter that forwards a PurchasesError to SimilarityActivity.showError for the given activity.
 */
package app.purchase.iap

import com.ixnonia.lookalikemomordadsimilarityparents.ui.SimilarityActivity
import com.revenuecat.purchases.PurchasesError

class ShowErrorFunction(private val activity: SimilarityActivity) : (PurchasesError) -> Unit {
  override fun invoke(error: PurchasesError) {
      SimilarityActivity.showError(activity, error)
  }
}
