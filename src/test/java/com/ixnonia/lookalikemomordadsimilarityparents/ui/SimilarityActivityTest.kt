/*
 * Runs the similarity screen end to end with real bitmaps. Three synthetic face photos are picked
 * through the cropper, then the test checks the scores, the sharing step, the messages for missing
 * photos and bad face counts, the daily free limit with its paywall, and when an in-app review is
 * recorded. Analysis finishes off the main thread, so `await` polls with real sleeps while idling
 * the looper. The counters live in the "smilarPreferences" file, which tests preset and read back.
 * The `RealMedia` shadow makes image loading decode the actual files written by `photo`.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.ui

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import com.google.android.material.R as M
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.revenuecat.purchases.Purchases
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import org.robolectric.util.reflector.Static
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [SimilarityActivityTest.RealMedia::class])
class SimilarityActivityTest {
    // Robolectric's own shadow answers getBitmap with a blank 100x100 bitmap: this one runs Android's code.
    @Implements(MediaStore.Images.Media::class)
    class RealMedia {
        @ForType(MediaStore.Images.Media::class)
        interface Media { @Static @Direct fun getBitmap(cr: ContentResolver, uri: Uri): Bitmap }
        companion object {
            /**
             * Replaces the static `getBitmap` with the direct call, so the given URI is really
             * decoded.
             */
            @JvmStatic @Implementation
            fun getBitmap(cr: ContentResolver, uri: Uri): Bitmap = reflector(Media::class.java).getBitmap(cr, uri)
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE)
    /**
     * Same pattern as the stored `LAST_ANALYSE_DATE`, so the two can be compared as strings.
     */
    private val today = SimpleDateFormat("dd/MM/yyyy").format(Date())
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    // A face: oval half sizes, then eye width, eye height, nose width, mouth width (parts of the oval's width/height).
    private fun photo(name: String, vararg faces: FloatArray): Uri {
        // A 300×400 canvas on a light grey background; a call with no faces leaves it plain.
        val b = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888)
        val c = Canvas(b).apply { drawColor(Color.rgb(240, 240, 240)) }
        val skin = Paint().apply { color = Color.rgb(230, 180, 150) }
        val dark = Paint().apply { color = Color.rgb(70, 40, 30) }
        faces.forEachIndexed { i, f ->
            val cx = 300f * (i + 1) / (faces.size + 1)
            // The face box follows from its half sizes. For mom's 100 and 150, that gives x0 = 50,
            // y0 = 50, w = 200, h = 300.
            val (x0, y0, w, h) = listOf(cx - f[0], 200 - f[1], 2 * f[0], 2 * f[1])
            // Draws a dark rectangle whose edges are fractions of the face box.
            fun r(l: Float, t: Float, rr: Float, bb: Float) = c.drawRect(x0 + l * w, y0 + t * h, x0 + rr * w, y0 + bb * h, dark)
            c.drawOval(RectF(x0, y0, x0 + w, y0 + h), skin)
            // Two brow bars that grow inward with f[2].
            r(0.18f, 0.28f, 0.28f + f[2], 0.31f); r(0.72f - f[2], 0.28f, 0.82f, 0.31f)
            // Two eye blocks at 40% of the height, f[2] wide and f[3] tall.
            r(0.23f, 0.4f, 0.23f + f[2], 0.4f + f[3]); r(0.77f - f[2], 0.4f, 0.77f, 0.4f + f[3])
            // The nose is centred horizontally. For mom, f[4] = 0.12 of a 200 px box gives 24 px.
            r(0.5f - f[4] / 2, 0.57f, 0.5f + f[4] / 2, 0.66f)
            // The mouth is centred at 76–80% of the height. For mom, 0.34 × 200 gives 68 px,
            // spanning x 116 to 184.
            r(0.5f - f[5] / 2, 0.76f, 0.5f + f[5] / 2, 0.8f)
        }
        val file = File(app.cacheDir, "$name.png")
        file.outputStream().use { b.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A lossless PNG in the cache directory, returned as a file URI.
        return Uri.fromFile(file)
    }

    /**
     * Each photo is written once per test instance, the first time it is used. The child's
     * measures are close to mom's.
     */
    private val mom by lazy { photo("mom", floatArrayOf(100f, 150f, 0.12f, 0.05f, 0.12f, 0.34f)) }
    private val dad by lazy { photo("dad", floatArrayOf(120f, 140f, 0.2f, 0.025f, 0.24f, 0.52f)) }
    private val child by lazy { photo("child", floatArrayOf(90f, 135f, 0.13f, 0.05f, 0.13f, 0.36f)) }

    private fun open() = Robolectric.buildActivity(SimilarityActivity::class.java).setup().get()

    /**
     * Picks a photo the way a user would. Tapping the frame starts the cropper for result 203 with
     * a 3:4 aspect. The cropper asks for content, and the URI is fed back to it. Its result is
     * then passed to this screen, and the started lists are cleared so later checks start empty.
     */
    private fun SimilarityActivity.pick(frame: Int, uri: Uri) {
        findViewById<View>(frame).performClick()
        val crop = shadowOf(this).nextStartedActivityForResult
        assertEquals(203, crop.requestCode)
        assertEquals(listOf(3, 4), listOf("X", "Y").map { crop.intent.getIntExtra("CROP_IMAGE_EXTRA_ASPECT_$it", 0) })
        val cropper = Robolectric.buildActivity(CropImageActivity::class.java, crop.intent).setup().get()
        val get = shadowOf(cropper).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, get.action)
        shadowOf(cropper).receiveResult(get, Activity.RESULT_OK, Intent().setData(uri))
        shadowOf(this).receiveResult(crop.intent, shadowOf(cropper).resultCode, shadowOf(cropper).resultIntent)
        idle()
        shadowOf(this).clearNextStartedActivities()
    }

    /**
     * Picks mom, dad and child in that order, so the screen is ready to analyse.
     */
    private fun ready() = open().apply { pick(R.id.imgMomView, mom); pick(R.id.imgDadView, dad); pick(R.id.imgChildView, child) }

    private fun SimilarityActivity.analyze() = apply { findViewById<View>(R.id.btnAnalyze).performClick(); idle() }

    /**
     * The share button appears only once scores are shown, so its visibility marks a finished
     * analysis.
     */
    private fun SimilarityActivity.scored() = findViewById<View>(R.id.btnShare).visibility == View.VISIBLE

    /**
     * Waits up to 10 s of real time, idling every 20 ms so results posted back from the worker are
     * delivered. It fails if any screen is still unscored.
     */
    private fun await(vararg activities: SimilarityActivity) {
        val end = System.currentTimeMillis() + 10000
        while (!activities.all { it.scored() } && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        idle()
        activities.forEach { assertTrue(it.scored()) }
    }

    /**
     * Returns the text of the last snackbar in the view tree, or null when none is showing.
     */
    private fun snackbar(a: Activity): String? {
        fun find(v: View): List<String> = when {
            v.id == M.id.snackbar_text -> listOf((v as TextView).text.toString())
            v is ViewGroup -> (0 until v.childCount).flatMap { find(v.getChildAt(it)) }
            else -> emptyList()
        }
        return find(a.window.decorView).lastOrNull()
    }

    /**
     * Parses score text such as "% 62,5" into 62.5, accepting a comma as the decimal mark.
     */
    private fun score(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString().removePrefix("% ").replace(',', '.').toDouble()

    @Test
    fun threePhotosGiveParentsSharesAndWinner() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear() // cached roots of an earlier test's data dir
        val a = ready()
        // After a pick, the upload placeholder inside the frame is hidden.
        assertEquals(View.GONE, a.findViewById<ViewGroup>(R.id.imgMomView).findViewById<View>(R.id.rootSimilarityUpload).visibility)
        a.analyze()
        // Photo frames stop taking taps while analysis runs.
        assertTrue(!a.findViewById<View>(R.id.imgChildView).isClickable)
        await(a)
        val (m, d) = score(a, R.id.txtMomScore) to score(a, R.id.txtDadScore)
        // The two shares add up to 100, with 0.11 allowed for rounding, and the child's closer
        // likeness to mom gives her the larger share.
        assertEquals(100.0, m + d, 0.11)
        assertTrue(m > 50)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.rootLookLike).visibility)
        assertEquals(a.getString(R.string.look_like_momy), a.findViewById<TextView>(R.id.txtIlookLike).text.toString())
        assertEquals(View.GONE, a.findViewById<View>(R.id.btnAnalyze).visibility)
        assertEquals(View.GONE, a.findViewById<View>(R.id.progressBarHolder).visibility)

        a.findViewById<View>(R.id.btnShare).performClick()
        val send = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The picture is shared through the FileProvider as `images/image.png` in the cache, and
        // that file must be non-empty.
        assertEquals("content://com.ixnonia.lookalikemomordadsimilarityparents.fileprovider/images/image.png", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString())
        assertEquals(a.getString(R.string.play_store_url), send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(File(a.cacheDir, "images/image.png").length() > 0)
        // Refresh finishes this screen and starts a fresh one of the same kind.
        a.findViewById<View>(R.id.btnRefresh).performClick()
        assertTrue(a.isFinishing)
        assertEquals(SimilarityActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun missingPhotoOrderAndFaceCount() {
        val a = open()
        fun missing() = a.analyze().let { snackbar(a) }
        // Mom is checked first, so a child photo alone still reports mom as missing.
        assertEquals(a.getString(R.string.no_mom_image_selected), missing())
        a.pick(R.id.imgChildView, child)
        assertEquals(a.getString(R.string.no_mom_image_selected), missing())
        a.pick(R.id.imgMomView, mom)
        assertEquals(a.getString(R.string.no_dad_image_selected), missing())
        // A photo with no face shows its own message and leaves dad unset.
        a.pick(R.id.imgDadView, photo("none"))
        assertEquals(a.getString(R.string.no_face_detected), snackbar(a))
        assertEquals(a.getString(R.string.no_dad_image_selected), missing())
        // A photo with two faces is also refused and leaves dad unset, with the placeholder still
        // shown.
        a.pick(R.id.imgDadView, photo("two", floatArrayOf(40f, 90f, 0.12f, 0.05f, 0.12f, 0.34f), floatArrayOf(40f, 90f, 0.2f, 0.03f, 0.2f, 0.5f)))
        assertEquals(a.getString(R.string.more_than_face), snackbar(a))
        assertEquals(a.getString(R.string.no_dad_image_selected), missing())
        assertEquals(View.VISIBLE, a.findViewById<ViewGroup>(R.id.imgDadView).findViewById<View>(R.id.rootSimilarityUpload).visibility)
        // None of the failed checks started any activity.
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun freeLimitByDateAndCount() {
        fun set(date: String, count: Int) = prefs.edit().putString("LAST_ANALYSE_DATE", date).putInt("USER_ANALYSE_COUNT", count).commit()
        fun count() = prefs.getInt("USER_ANALYSE_COUNT", -1)
        set("01/01/2000", 5)
        // The run used exactly `n` as the new count and started no paywall.
        fun ran(a: SimilarityActivity, n: Int) = a.also { assertEquals(n, count()); assertNull(shadowOf(a).nextStartedActivity) }
        // A stored date from an earlier day resets the count, so this run counts as 1 and stores
        // today's date.
        val newDay = ran(ready().analyze(), 1)
        assertEquals(today, prefs.getString("LAST_ANALYSE_DATE", null))
        set(today, 2)
        // On the same day, a count of 2 still runs and becomes 3.
        val below = ran(ready().analyze(), 3)
        // At count 3 the paywall opens for result 2020 with its ads button, and the count stays at
        // 3.
        val paywall = ready().analyze()
        assertEquals(3, count())
        val iap = shadowOf(paywall).nextStartedActivityForResult
        assertEquals(IapActivity::class.java.name, iap.intent.component!!.className)
        assertEquals(2020, iap.requestCode)
        assertTrue(iap.intent.getBooleanExtra("showAds", false))
        // After the paywall is cancelled, the run goes ahead and the count becomes 4.
        shadowOf(paywall).receiveResult(iap.intent, Activity.RESULT_CANCELED, null)
        assertEquals(4, count())
        Purchases.sharedInstance.setPremiumForTest(true)
        // With premium active, a fifth run goes ahead without a paywall and shows the progress
        // overlay.
        val premium = ran(ready().analyze(), 5)
        assertEquals(View.VISIBLE, premium.findViewById<View>(R.id.progressBarHolder).visibility)
        // All four screens that ran must still end up with scores, including the one that went
        // through the paywall.
        await(newDay, below, paywall, premium)
    }

    @Test
    fun reviewAfterScoresByOpenCountAndDays() {
        fun time() = prefs.getLong("IN_APP_REVIEW_SHOW_TIME", -1)
        // With the open count preset to 2, the first scored run records no review time and the
        // second one does.
        prefs.edit().putInt("USER_OPEN_COUNT", 2).commit()
        await(ready().analyze())
        assertEquals(-1L, time())
        val before = System.currentTimeMillis()
        await(ready().analyze())
        assertTrue(prefs.getBoolean("IS_IN_APP_REVIEW_SHOWED", false))
        assertTrue(time() >= before)
        val fifteen = DateTime.now().minusDays(15).millis
        // A review shown 15 days ago is not shown again; its stored time stays the same.
        prefs.edit().putLong("IN_APP_REVIEW_SHOW_TIME", fifteen).commit()
        await(ready().analyze())
        assertEquals(fifteen, time())
        // At 16 days a new review time is stored. Resetting the analyse count keeps this fourth
        // run of the day from reaching the paywall.
        prefs.edit().putLong("IN_APP_REVIEW_SHOW_TIME", DateTime.now().minusDays(16).millis).putInt("USER_ANALYSE_COUNT", 0).commit()
        await(ready().analyze())
        assertTrue(time() >= before)
    }
}
