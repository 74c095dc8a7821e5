/*
 * Paywall screen that loads RevenueCat offerings, shows the lifetime and monthly prices, and
 * reports back to its caller through the activity result. It returns RESULT_OK with "isPremium"
 * set to true once the "premium" entitlement is active. It returns RESULT_CANCELED when the user
 * closes the screen, picks watching ads, or loading fails. onCreate starts the asynchronous
 * offerings request, and getOfferings then fills in the prices and wires the buttons. The
 * companion functions hand this activity to the purchase and restore handler classes, which are
 * built around it.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.purchase.iap.PurchaseClickListener
import app.purchase.iap.PurchaseErrorHandler
import app.purchase.iap.PurchaserInfoHandler
import app.purchase.iap.PurchasePeriod
import app.purchase.iap.RestoreErrorHandler
import app.purchase.iap.RestoreSuccessHandler
import app.review.InAppReview
import com.android.billingclient.api.SkuDetails
import lib.shared.base.util.CanvasUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.revenuecat.purchases.EntitlementInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaserInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchasePackageWith
import com.revenuecat.purchases.restorePurchasesWith
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.activity_iap.*
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size

class IapActivity : AppCompatActivity() {

    /**
     * Changed only by the two plan buttons; it starts as ONE_TIME.
     */
    var planType: PurchasePeriod = PurchasePeriod.ONE_TIME

    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Assigned in onCreate. purchasePackage reads it, so a purchase started before onCreate would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var firebaseAnalytics: FirebaseAnalytics

    fun cancelAndFinish() {
        var intent = Intent()
        this.setResult(RESULT_CANCELED, intent)
        finish()
    }

    /**
     * Any loading error goes through here: it hides the spinner, logs under the "Demo" tag and
     * closes the paywall as cancelled.
     */
    fun showErrorMessage(message: String) {
        progressBar.visibility = View.GONE
        Log.e("Demo", message)

        cancelAndFinish()
    }

    /**
     * Error callback for the offerings request; it ends in the same cancelled result through
     * showErrorMessage.
     */
    fun showError(error: PurchasesError) {
        progressBar.visibility = View.GONE
        showErrorMessage(error.message!!)

        cancelAndFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_iap)

        // The caller opts in with the "showAds" extra, which defaults to false. Choosing ads
        // returns the same RESULT_CANCELED as closing the screen.
        var showAds = this.intent.getBooleanExtra("showAds", false)
        if (showAds) {
            btnWatchAds.visibility = View.VISIBLE;

            btnWatchAds.setOnClickListener { v->

                cancelAndFinish()
            }
        }

        firebaseAnalytics = Firebase.analytics
        // The call is asynchronous, so the progress bar stays until getOfferings or showError
        // runs. rootConstraintView is shown only on success.
        Purchases.sharedInstance.getOfferingsWith(::showError, ::getOfferings)

        firebaseAnalytics.logEvent("b_premium_screen", null)

    }

    /**
     * Uses only the current offering's lifetime and monthly packages. A missing package or product
     * sends its price through showErrorMessage, which finishes the activity.
     */
    fun getOfferings(offerings: Offerings?) {
        progressBar.visibility = View.GONE

        if (offerings == null || offerings.current == null) {
            showErrorMessage("Error loading current offering")
        } else {
            var current = offerings.current!!
            rootConstraintView.visibility = View.VISIBLE


            val oneTimePackage = current.lifetime
            val monthlyPackage = current.monthly

            var oneTimeProduct: SkuDetails? = oneTimePackage?.product
            var monthlyProduct: SkuDetails? = monthlyPackage?.product


            if (oneTimePackage != null && oneTimeProduct != null) {
                txtOneTimePrice.text = oneTimeProduct.price
            } else {
                showErrorMessage("Error finding package")
            }


            if (monthlyPackage != null && monthlyProduct != null) {
                txtMonthlyPrice.text = monthlyProduct.price
            } else {
                showErrorMessage("Error finding package");
            }

            // planType is not passed in here; the listener gets the activity and the whole current
            // offering.
            btnPremium.setOnClickListener(PurchaseClickListener(current, this))

            val konfettiView = viewKonfetti

            // Particles spawn along the top edge, from 50 px left of the view to 50 px past its
            // width. They are emitted at 100 per second for 150000 ms, which is 150 seconds, and
            // each lives 2 seconds.
            konfettiView.build()
                .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
                .setDirection(0.0, 359.0)
                .setSpeed(0.1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.Square, Shape.Circle)
                .addSizes(Size(6))
                .setPosition(-50f, konfettiView.width + 50f, -50f, -50f)
                .streamFor(100, 150000L)


            CanvasUtils.pulse(btnPremium)


            // Gives the same cancelled result as cancelAndFinish.
            btnClose.setOnClickListener {

                var intent = Intent()


                setResult(RESULT_CANCELED, intent)
                finish()
            }

            btnMonthlyInside.setOnClickListener {
                planType = PurchasePeriod.MONTHLY
            }

            btnOneTimeInside.setOnClickListener {
                planType = PurchasePeriod.ONE_TIME
            }

            txtRestore.setOnClickListener {
                restorePurchases(this)
            }
        }


        var lastAnalyzeDate = InAppReview.getLastAnalyseDate(this);
        var currentDate = SimpleDateFormat("dd/MM/yyyy").format(Date());

        // USER_ANALYSE_COUNT reads as 0 when the preference has never been written.
        var prefs: SharedPreferences =
            this.getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE);
        var userAnalyseCount = prefs.getInt("USER_ANALYSE_COUNT", 0)

        var remainedAnalysis: Long = remoteConfig.getLong("free_analyse_count");
    }

    companion object {

        /**
         * Acts only when the "premium" entitlement exists and is active. Otherwise it does nothing
         * and the paywall stays open.
         */
        fun grantPremiumIfActive(activity: IapActivity, purchaserInfo: PurchaserInfo) {
            val premiumEntitlement: EntitlementInfo? = purchaserInfo.entitlements["premium"]
            if (premiumEntitlement != null && premiumEntitlement.isActive) {
                var intent = Intent()
                intent.putExtra("isPremium", true)

                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }

        }

        /**
         * Shows the spinner. The outcome then goes to RestoreErrorHandler or
         * RestoreSuccessHandler, each constructed with this activity.
         */
        fun restorePurchases(activity: IapActivity) {
            activity.progressBar.visibility = View.VISIBLE

            Purchases.sharedInstance.restorePurchasesWith(
                RestoreErrorHandler(activity),
                RestoreSuccessHandler(activity)
            )
        }

        /**
         * A null package is skipped with no analytics event and no billing flow. The activity is
         * passed as the host for the billing UI.
         */
        fun purchasePackage(activity: IapActivity, packageToPurchase: Package?) {
            if (packageToPurchase != null) {
                activity.firebaseAnalytics.logEvent("b_purchase_clicked", null)

                Purchases.sharedInstance.purchasePackageWith(
                    activity,
                    packageToPurchase,
                    PurchaseErrorHandler(activity),
                    PurchaserInfoHandler(activity)
                )
            }
        }
    }
}
