/*
 * Purchase-completed callback that ignores the Billing Purchase and hands the PurchaserInfo to
 * grantPremiumIfActive on the IAP activity.
 */
package app.purchase.iap

import com.android.billingclient.api.Purchase as BillingPurchase
import com.ixnonia.lookalikemomordadsimilarityparents.ui.IapActivity
import com.revenuecat.purchases.PurchaserInfo

class PurchaserInfoHandler(private val activity: IapActivity)
  : (BillingPurchase, PurchaserInfo) -> Unit {
  override fun invoke(purchase: BillingPurchase, purchaserInfo: PurchaserInfo) {
      IapActivity.grantPremiumIfActive(activity, purchaserInfo)
  }
}
