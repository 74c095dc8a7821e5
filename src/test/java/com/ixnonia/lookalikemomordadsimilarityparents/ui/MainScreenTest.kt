/*
 * Exercises the main screen and the screens it opens. It checks which activity each tile starts
 * and with what extras, the banner, double back to go home, how shared or copied links reach the
 * web screen through a permission request or a notification, the storage-permission flow, the web,
 * gallery and other-apps screens, and the analytics events that are logged. `started` pops plain
 * activity starts and skips the intents that `requestPermissions` records, so each check sees the
 * next real screen. Link handling is tested by registering resolvers and turning on Robolectric's
 * activity check.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.ui

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.NotificationManager
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.shared.core.helpers.general.CommonUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.ixnonia.lookalikemomordadsimilarityparents.insta.activity.GalleryActivity
import com.ixnonia.lookalikemomordadsimilarityparents.insta.activity.InstagramActivity
import com.unity3d.services.banners.BannerErrorInfo
import com.unity3d.services.banners.BannerView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Results handed to `onRequestPermissionsResult` follow this order: write first, then read.
     */
    private val perms = arrayOf(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
    private val pkg = "com.ixnonia.lookalikemomordadsimilarityparents"

    /**
     * Runs every task already due on the main looper without moving the clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun main(i: Intent = Intent()) = Robolectric.buildActivity(MainActivity::class.java, i).setup().get()
    private fun <T : Activity> open(c: Class<T>, i: Intent?) = Robolectric.buildActivity(c, i).setup().get()
    /**
     * `Activity.requestPermissions` starts an activity with ACTION_REQUEST_PERMISSIONS, so those
     * intents are skipped. The sequence ends, giving null, when the list is empty.
     */
    private fun started(a: Activity) = generateSequence { shadowOf(a).nextStartedActivity }.firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
    private fun screen(a: Activity) = started(a)?.component?.className
    /**
     * Grants both permissions in the shadow application and then delivers a granted result for
     * `code`, as the system would after the dialog.
     */
    private fun grant(a: MainActivity, code: Int) {
        shadowOf(app).grantPermissions(*perms)
        a.onRequestPermissionsResult(code, perms, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
    }
    /**
     * Registers a resolver for `i`. Once `checkActivities(true)` is on, only intents that resolve
     * can be started; others throw ActivityNotFoundException.
     */
    private fun handles(i: Intent) =
        shadowOf(app.packageManager).addResolveInfoForIntent(i, ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "x"; name = "x.A" } })
    /**
     * A VIEW intent for the URI, tied to package `p` when one is given.
     */
    private fun view(u: String, p: String? = null) = Intent(Intent.ACTION_VIEW, Uri.parse(u)).setPackage(p)
    // The widget calls its listener when its spinner animation ends, which Robolectric does not draw.
    private fun pull(s: SwipeRefreshLayout) = (SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        .apply { isAccessible = true }.get(s) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    private fun nm() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @Test
    fun tilesOpenTheirScreensAndLogEvents() {
        // Both permissions are granted up front so the tiles open their screens without asking.
        shadowOf(app).grantPermissions(*perms)
        val a = main(); val b = a.binding
        // The premium tile opens the paywall for result 2020, with ads off.
        b.rvPremium.performClick()
        shadowOf(a).nextStartedActivityForResult.let {
            assertEquals(2020, it.requestCode)
            assertEquals(IapActivity::class.java.name, it.intent.component!!.className)
            assertFalse(it.intent.getBooleanExtra("showAds", true))
        }
        started(a) // the same start, also kept in the plain list
        b.rvInsta.performClick(); assertEquals(SimilarityActivity::class.java.name, screen(a))
        b.rvSimilarity.performClick()
        started(a)!!.let { assertEquals(InstagramActivity::class.java.name, it.component!!.className); assertEquals("", it.getStringExtra("CopyIntent")) }
        b.rvGallery.performClick(); assertEquals(GalleryActivity::class.java.name, screen(a))
        b.rvOtherApps.performClick(); assertEquals(OtherAppActivity::class.java.name, screen(a))
        // Share opens a chooser. The SEND intent inside it carries the store link as text.
        b.rvShare.performClick()
        started(a)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.let {
            assertEquals(Intent.ACTION_SEND, it.action)
            assertEquals(a.getString(R.string.play_store_url), it.getStringExtra(Intent.EXTRA_TEXT))
        }
        // From here, starting an intent that nothing resolves throws instead of being recorded.
        shadowOf(app).checkActivities(true)
        handles(view("https://play.google.com/store/apps/details?id=$pkg"))
        // When only the web store link resolves, rate-app opens it.
        b.rvRateApp.performClick(); assertEquals("https://play.google.com/store/apps/details?id=$pkg", started(a)?.dataString)
        handles(view("market://details?id=$pkg"))
        // Once the market scheme also resolves, rate-app opens that instead.
        b.rvRateApp.performClick(); assertEquals("market://details?id=$pkg", started(a)?.dataString)
        // The exact list is compared, so both the order and the number of events must match.
        assertEquals(listOf("m_remium_clicked", "m_momordad_clicked", "m_ins_clicked", "m_down_clicked", "m_otherapp_clicked", "m_shared_clicked", "m_shared_clicked"),
            FirebaseAnalytics.getInstance(a).events)
    }

    @Test
    fun bannerIsAddedAndLoaded() {
        // Create alone is enough: the banner is added and its load is started in `onCreate`.
        val c = Robolectric.buildActivity(MainActivity::class.java).create()
        val banner = c.get().bannerContainer.getChildAt(0) as BannerView
        assertEquals("banner_main", banner.placementId)
        var failed: BannerErrorInfo? = null
        // Every callback goes to the activity's own listener except a load failure, which is
        // recorded here.
        banner.listener = object : BannerView.IListener by c.get().bannerListener {
            override fun onBannerFailedToLoad(bannerAdView: BannerView, errorInfo: BannerErrorInfo) { failed = errorInfo }
        }
        // After idling, the banner has tried to load and reported a failure.
        idle()
        assertTrue(failed != null)
    }

    @Test
    fun backTwiceWithinTwoSecondsGoesHome() {
        val a = main()
        // The first back only shows a toast and starts nothing.
        a.onBackPressed()
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast())
        assertNull(started(a))
        // A second back inside the window starts the home screen instead of finishing the
        // activity.
        a.onBackPressed()
        started(a)!!.let { assertEquals(Intent.ACTION_MAIN, it.action); assertTrue(it.hasCategory(Intent.CATEGORY_HOME)) }
        // Once 2 s have passed the window is over, so the next back counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        a.onBackPressed()
        assertNull(started(a))
        assertFalse(a.isFinishing)
    }

    @Test
    fun sharedAndCopiedLinksOpenInstagram() {
        val text = "Look https://www.instagram.com/p/abc/"
        // Text shared to the main screen waits for the storage permission before anything opens.
        val a = main(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text))
        assertNull(started(a))
        // After a grant for request 101, the web screen opens with the whole shared text, not just
        // the link.
        grant(a, 101)
        started(a)!!.let { assertEquals(InstagramActivity::class.java.name, it.component!!.className); assertEquals(text, it.getStringExtra("CopyIntent")) }
        val link = "https://www.instagram.com/reel/xyz/"
        // Copying a link posts a notification, once idling lets the clipboard listener run.
        a.clipboardManager.setPrimaryClip(ClipData.newPlainText("l", link)); idle()
        val n = nm().allNotifications.single()
        assertEquals("Copied text", n.extras.getString("android.title"))
        assertEquals(link, n.extras.getCharSequence("android.text").toString())
        // The notification reopens MainActivity with the link in a "Notification" extra. Opening
        // it passes the link on to the web screen.
        shadowOf(n.contentIntent).savedIntent.let {
            assertEquals(MainActivity::class.java.name, it.component!!.className)
            assertEquals(link, it.getStringExtra("Notification"))
            assertEquals(link, started(main(it))!!.getStringExtra("CopyIntent"))
        }
    }

    @Test
    fun storagePermissionGrantedOrDenied() {
        // With only write granted, the similarity tile asks for the missing read permission alone,
        // with code 101.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        val a = main()
        a.binding.rvSimilarity.performClick()
        shadowOf(a).lastRequestedPermission.let { assertEquals(101, it.requestCode); assertArrayEquals(arrayOf(READ_EXTERNAL_STORAGE), it.requestedPermissions) }
        a.onRequestPermissionsResult(101, perms, intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        a.binding.rvGallery.performClick()
        // The gallery tile asks with code 105. A denial opens nothing; a later grant for 105 opens
        // the gallery.
        assertEquals(105, shadowOf(a).lastRequestedPermission.requestCode)
        a.onRequestPermissionsResult(105, perms, intArrayOf(PERMISSION_DENIED, PERMISSION_DENIED))
        assertNull(started(a))
        grant(a, 105); assertEquals(GalleryActivity::class.java.name, screen(a))
    }

    @Test
    fun onlyListedSitesPostNotificationWhileMainLives() {
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = c.get()
        // Plain text and a link to a site not on the list post no notification.
        for (t in listOf("hello", "https://www.youtube.com/watch?v=1")) a.clipboardManager.setPrimaryClip(ClipData.newPlainText("l", t))
        idle()
        assertTrue(nm().allNotifications.isEmpty())
        a.clipboardManager.setPrimaryClip(ClipData.newPlainText("l", "https://vm.tiktok.com/1/")); idle()
        assertEquals("https://vm.tiktok.com/1/", nm().allNotifications.single().extras.getCharSequence("android.text").toString())
        // After destroy, copying posts nothing new: the one notification still holds the first
        // link.
        c.pause().stop().destroy()
        a.clipboardManager.setPrimaryClip(ClipData.newPlainText("l", "https://vm.tiktok.com/2/")); idle()
        assertEquals("https://vm.tiktok.com/1/", nm().allNotifications.single().extras.getCharSequence("android.text").toString())
    }

    @Test
    fun instagramScreenShowsLinkReloadsAndCloses() {
        val link = "https://www.instagram.com/p/abc/"
        val a = open(InstagramActivity::class.java, Intent().putExtra("CopyIntent", link))
        val w = a.binding.webView
        // The web view loads the link from the CopyIntent extra.
        assertEquals(link, shadowOf(w).lastLoadedUrl)
        shadowOf(w).webChromeClient.onReceivedTitle(w, "A post")
        assertEquals("A post", a.binding.titleText.text.toString())
        // A pull-to-refresh reloads the page exactly once.
        pull(a.binding.swipeRefresh)
        assertEquals(1, shadowOf(w).reloadInvocations)
        a.binding.backButton.performClick()
        assertTrue(a.isFinishing)
        // Without an extra, the web screen loads the site's home page.
        assertEquals("https://www.instagram.com/", shadowOf(open(InstagramActivity::class.java, Intent()).binding.webView).lastLoadedUrl)
    }

    /**
     * Native graphics mode lets the gallery decode the real PNG written below.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun galleryListsDownloadFolder() {
        shadowOf(app).grantPermissions(*perms)
        val m = main()
        m.binding.rvGallery.performClick()
        // The gallery is built from the intent the main screen started, so it gets the same
        // extras.
        val g = open(GalleryActivity::class.java, started(m))
        assertEquals(View.VISIBLE, g.binding.emptyText.visibility)
        assertEquals(0, g.binding.recyclerView.adapter!!.itemCount)
        // A real 2×2 PNG whose modified time is set to 1000 ms after the epoch, making it the
        // oldest file.
        File(CommonUtils.downloadFolder, "old.png").apply { ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", this); setLastModified(1000) }
        File(CommonUtils.downloadFolder, "new.mp4").writeText("x")
        // Pull-to-refresh rescans the folder, which shows both files and hides the empty text.
        pull(g.binding.swipeRefresh); idle()
        assertEquals(View.GONE, g.binding.emptyText.visibility)
        assertEquals(2, g.binding.recyclerView.adapter!!.itemCount)
        val row = g.binding.recyclerView.findViewHolderForAdapterPosition(0) as GalleryActivity.FileAdapter.Holder
        // The newest file is listed first.
        assertEquals("new.mp4", row.binding.fileNameText.text.toString())
    }

    @Test
    fun otherAppOpensProfileInAppOrBrowser() {
        val o = open(OtherAppActivity::class.java, null)
        shadowOf(app).checkActivities(true)
        handles(view("http://instagram.com/_sampleprofile"))
        // When only a web handler exists, the title, image and follow button all open the profile
        // link with no package set.
        for (id in intArrayOf(R.id.txtTitle, R.id.imgLifeHacks, R.id.btnFollow)) {
            o.findViewById<View>(id).performClick()
            started(o)!!.let { assertEquals("http://instagram.com/_sampleprofile", it.dataString); assertNull(it.`package`) }
        }
        // Once the app-specific link resolves in its own package, the title opens that instead.
        handles(view("http://instagram.com/_u/_sampleprofile", "com.instagram.android"))
        o.findViewById<TextView>(R.id.txtTitle).performClick()
        assertEquals("com.instagram.android", started(o)?.`package`)
    }
}
