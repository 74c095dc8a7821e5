/*
 * Click listener that buys the offering package matching the activity's planType.
 */
package app.purchase.iap

import android.view.View
import com.ixnonia.lookalikemomordadsimilarityparents.ui.IapActivity
import com.revenuecat.purchases.Offering

class PurchaseClickListener(private val offering: Offering, private val activity: IapActivity)
  : View.OnClickListener {
  override fun onClick(view: View) {
      // Binding when as an expression makes the compiler demand a branch for every PurchasePeriod;
      // the value itself is discarded.
      @Suppress("UNUSED_VARIABLE")
      val ignore = when (activity.planType) {
          PurchasePeriod.MONTHLY ->
              IapActivity.purchasePackage(activity, offering.monthly)
          PurchasePeriod.ONE_TIME ->
              IapActivity.purchasePackage(activity, offering.lifetime)
      }
  }
}
