/*
 * Drives the paywall screen under Robolectric. It checks when the loading state switches to the
 * price view, which plan a purchase attempt uses, how failed purchases and restores are shown,
 * when the watch-ads button appears, and with what result code each way out closes the screen.
 * Activities are built with an optional `showAds` extra, and the Choreographer is paused so that
 * animations advance only through the `idle` helper. Purchase attempts are observed through the
 * Purchases error log, and the premium state and offering are changed directly on the shared
 * Purchases instance.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.revenuecat.purchases.Purchases
import nl.dionsegijn.konfetti.KonfettiView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class IapActivityTest {
    // The buy button pulses for ever: frames come only as the clock moves, as on a device.
    @Before
    fun framesFollowTheClock() = ShadowChoreographer.setPaused(true)

    /**
     * Advances the clock by 100 ms in two steps, so tasks queued during the first step also get
     * their turn.
     */
    private fun idle() = repeat(2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /**
     * The extra is added only when `showAds` is given, so a null argument tests the screen's
     * default.
     */
    private fun build(showAds: Boolean? = null) = Robolectric.buildActivity(IapActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), IapActivity::class.java).apply { showAds?.let { putExtra("showAds", it) } })

    private fun open(showAds: Boolean? = null) = build(showAds).setup().get()

    /**
     * Finds a view by id, and the `!!` fails the test if the layout lacks that view.
     */
    private fun <T : View> IapActivity.v(id: Int) = findViewById<T>(id)!!

    /**
     * Collects the text of every TextView under `view`, depth first; a snackbar's message shows up
     * here.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each failed purchase logs one error; the product id between "taken for " and the next comma
     * is kept. For example, "...taken for premium_lifetime, ..." gives "premium_lifetime".
     */
    private fun bought() = ShadowLog.getLogsForTag("[Purchases] - ERROR").map { it.msg.substringAfter("taken for ").substringBefore(',') }

    /**
     * The screen must be finishing with exactly this result code.
     */
    private fun IapActivity.assertClosed(code: Int) {
        assertTrue(isFinishing)
        assertEquals(code, shadowOf(this).resultCode)
    }

    @Test
    fun showsPricesAndAnswersPurchaseUnpaidWithDialog() {
        // After create alone, the offering is not loaded yet, so the spinner shows and the content
        // is hidden.
        val c = build().create()
        val a = c.get()
        assertEquals(View.VISIBLE, a.v<View>(R.id.progressBar).visibility)
        assertEquals(View.GONE, a.v<View>(R.id.rootConstraintView).visibility)
        c.start().postCreate(null).resume().visible()
        assertEquals(View.GONE, a.v<View>(R.id.progressBar).visibility)
        assertEquals(View.VISIBLE, a.v<View>(R.id.rootConstraintView).visibility)
        // Prices come from the current offering, formatted as returned.
        assertEquals("$2.99", a.v<TextView>(R.id.txtMonthlyPrice).text.toString())
        assertEquals("$9.99", a.v<TextView>(R.id.txtOneTimePrice).text.toString())
        assertTrue(a.v<KonfettiView>(R.id.viewKonfetti).getActiveSystems().isNotEmpty())
        // Three rounds of 100 ms move the pulse animation far enough for the buy button to grow
        // above its normal scale.
        repeat(3) { idle() }
        assertTrue(a.v<View>(R.id.btnPremium).scaleX > 1f)

        // With no plan chosen, the buy button tries the lifetime product.
        a.v<View>(R.id.btnPremium).performClick()
        idle()
        assertEquals(listOf("premium_lifetime"), bought())
        assertTrue("b_purchase_clicked" in FirebaseAnalytics.getInstance(a).events)
        // A failed purchase shows a dialog with the generic billing error and leaves the screen
        // open.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(a.getString(R.string.billing_some_error), dialog.findViewById<TextView>(android.R.id.message).text.toString())
        dialog.dismiss()

        // Choosing a plan changes what the next buy tries: monthly, then lifetime again. Failures
        // add up in call order.
        a.v<View>(R.id.btnMonthlyInside).performClick()
        a.v<View>(R.id.btnPremium).performClick()
        a.v<View>(R.id.btnOneTimeInside).performClick()
        a.v<View>(R.id.btnPremium).performClick()
        idle()
        assertEquals(listOf("premium_lifetime", "premium_monthly", "premium_lifetime"), bought())
        assertFalse(a.isFinishing)
    }

    @Test
    fun restoreWithNothingActiveShowsSnackbarThenWithPremiumClosesOk() {
        val a = open().also { idle() }
        val message = a.getString(R.string.billing_no_purchase_error)
        // The spinner shows as soon as restore is tapped, before any answer arrives.
        a.v<View>(R.id.txtRestore).performClick()
        assertEquals(View.VISIBLE, a.v<View>(R.id.progressBar).visibility)
        idle()
        assertEquals(View.GONE, a.v<View>(R.id.progressBar).visibility)
        // With nothing active, restore ends with a snackbar message and the screen stays open.
        assertTrue(message in texts(a.window.decorView))
        assertFalse(a.isFinishing)

        // Once premium is active, restore closes the screen with RESULT_OK and an `isPremium`
        // extra set to true.
        Purchases.sharedInstance.setPremiumForTest(true)
        a.v<View>(R.id.txtRestore).performClick()
        idle()
        a.assertClosed(Activity.RESULT_OK)
        assertTrue(shadowOf(a).resultIntent.getBooleanExtra("isPremium", false))
    }

    @Test
    fun watchAdsShowsOnlyWhenAskedAndBothWaysOutCancel() {
        val plain = open().also { idle() }
        // Without the extra, the watch-ads button is hidden.
        assertEquals(View.GONE, plain.v<View>(R.id.btnWatchAds).visibility)
        plain.v<View>(R.id.btnClose).performClick()
        plain.assertClosed(Activity.RESULT_CANCELED)
        assertFalse(shadowOf(plain).resultIntent.hasExtra("isPremium"))

        // An explicit false also hides it; only true shows it.
        assertEquals(View.GONE, open(false).v<View>(R.id.btnWatchAds).visibility)
        val ads = open(true)
        assertEquals(View.VISIBLE, ads.v<View>(R.id.btnWatchAds).visibility)
        // Both the close button and the watch-ads button close the screen with RESULT_CANCELED.
        ads.v<View>(R.id.btnWatchAds).performClick()
        ads.assertClosed(Activity.RESULT_CANCELED)
    }

    @Test
    fun closesWithoutCurrentOffering() {
        // With no current offering, the screen closes cancelled, never shows its content and
        // leaves the price empty.
        Purchases.sharedInstance.removeCurrentOfferingForTest()
        val a = open()
        idle()
        a.assertClosed(Activity.RESULT_CANCELED)
        assertEquals(View.GONE, a.v<View>(R.id.rootConstraintView).visibility)
        assertEquals("", a.v<TextView>(R.id.txtMonthlyPrice).text.toString())
    }
}
