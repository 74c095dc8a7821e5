// Stand-in for RevenueCat's model types (a billing service that can't be had here): offerings with
// their packages, the purchaser's entitlements and errors.
package com.revenuecat.purchases

import com.android.billingclient.api.SkuDetails

enum class PackageType { MONTHLY, LIFETIME }

class Package(val packageType: PackageType, val product: SkuDetails, val offering: String)

class Offering(val availablePackages: List<Package>) {
    val monthly: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.MONTHLY }
    val lifetime: Package? get() = availablePackages.firstOrNull { it.packageType == PackageType.LIFETIME }
}

class Offerings(val current: Offering?)

class EntitlementInfo(val isActive: Boolean)

/**
 * The map is private in this stub; RevenueCat's EntitlementInfos exposes it as all and also offers
 * an active map.
 */
class EntitlementInfos(private val all: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class PurchaserInfo(val entitlements: EntitlementInfos)

enum class PurchasesErrorCode(val description: String) {
    StoreProblemError("There was a problem with the store.")
}

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String = code.description

    override fun toString() = "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage, message='$message')"
}
