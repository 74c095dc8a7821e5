/*
 * Routes fetched PurchaserInfo: an active premium entitlement starts analysis with false passed,
 * otherwise the purchase screen opens with true passed.
 */
package app.purchase.iap

import com.ixnonia.lookalikemomordadsimilarityparents.ui.SimilarityActivity
import com.revenuecat.purchases.PurchaserInfo

class PremiumCheckHandler(private val activity: SimilarityActivity)
  : (PurchaserInfo) -> Unit {
  override fun invoke(purchaserInfo: PurchaserInfo) {
      if (purchaserInfo.entitlements["premium"]?.isActive == true) {
          SimilarityActivity.runAnalysisAfterAd(activity, false)
      } else {
          SimilarityActivity.openIap(activity, true)
      }
  }
}
