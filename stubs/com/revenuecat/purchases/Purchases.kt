// Stand-in for RevenueCat Purchases (a billing service that can't be had here): a store catalogue
// of one current offering with a monthly and a lifetime package. It answers unpaid: a purchase fails
// with a store error (no payment can be taken here); no entitlement is active and a restore finds
// nothing, unless a test itself calls setPremiumForTest. Answers arrive on the main thread.
package com.revenuecat.purchases

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.revenuecat.purchases.common.LogIntent
import com.revenuecat.purchases.common.log

class Purchases private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var premium = false

    internal var offerings = Offerings(Offering(CATALOGUE.map { (type, json) ->
        Package(type, SkuDetails(json), "default")
    }))
        private set

    internal val purchaserInfo: PurchaserInfo
        get() = PurchaserInfo(EntitlementInfos(if (premium) mapOf("premium" to EntitlementInfo(true)) else emptyMap()))

    internal fun answer(callback: () -> Unit) {
        mainHandler.post(callback)
    }

    /** For tests only (no app code calls it): makes the "premium" entitlement active or not. */
    fun setPremiumForTest(active: Boolean) {
        premium = active
    }

    /** For tests only (no app code calls it): the store then has no current offering. */
    fun removeCurrentOfferingForTest() {
        offerings = Offerings(null)
    }

    companion object {
        private val CATALOGUE = listOf(
            PackageType.MONTHLY to """{"productId":"premium_monthly","type":"subs","price":"$2.99","price_amount_micros":2990000,"price_currency_code":"USD","subscriptionPeriod":"P1M","title":"Premium","description":"Premium, renewed every month"}""",
            PackageType.LIFETIME to """{"productId":"premium_lifetime","type":"inapp","price":"$9.99","price_amount_micros":9990000,"price_currency_code":"USD","subscriptionPeriod":"","title":"Premium","description":"Premium for life, paid once"}"""
        )
        private var instance: Purchases? = null

        var debugLogsEnabled = false

        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Make sure you configure Purchases before trying to get the default instance."
            )

        /**
         * The apiKey is ignored in this stub; RevenueCat uses it to reach its backend.
         */
        fun configure(context: Context, apiKey: String): Purchases {
            log(LogIntent.DEBUG, "Purchases configured for ${context.packageName}")
            return Purchases().also { instance = it }
        }
    }
}

/**
 * onError is never called by these three in this stub; RevenueCat calls it when its request fails,
 * for example on a network error.
 */
fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit, onSuccess: (Offerings) -> Unit) =
    answer { onSuccess(offerings) }

fun Purchases.getPurchaserInfoWith(onError: (PurchasesError) -> Unit, onSuccess: (PurchaserInfo) -> Unit) =
    answer { onSuccess(purchaserInfo) }

fun Purchases.restorePurchasesWith(onError: (PurchasesError) -> Unit, onSuccess: (PurchaserInfo) -> Unit) =
    answer { onSuccess(purchaserInfo) }

fun Purchases.purchasePackageWith(
    activity: Activity,
    packageToPurchase: Package,
    onError: (PurchasesError, Boolean) -> Unit,
    onSuccess: (Purchase, PurchaserInfo) -> Unit
) = answer {
    val error = PurchasesError(PurchasesErrorCode.StoreProblemError, "No payment can be taken for ${packageToPurchase.product.sku}")
    log(LogIntent.RC_ERROR, error.toString())
    onError(error, false)
}
