/*
 * Drives the quote screens, the alarm receiver and the push service under Robolectric. It checks
 * the results in views, started intents, the shadowed notification and alarm managers, and the
 * logged analytics event names. Joda time is pinned before each test and released after it, which
 * fixes today's quote at index 23. Every expected "Quote 24" or top position 23 follows from that.
 * Most steps are followed by idle(), so queued main-thread work is done before anything is
 * asserted.
 */
package com.ixnonia.lookalikemomordadsimilarityparents

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixnonia.lookalikemomordadsimilarityparents.internal.localnotification.alarm.AlarmBroadcastReceiver
import com.ixnonia.lookalikemomordadsimilarityparents.pn.MyFirebaseMessagingService
import com.ixnonia.lookalikemomordadsimilarityparents.ui.IapActivity
import com.ixnonia.lookalikemomordadsimilarityparents.ui.MainActivity
import com.ixnonia.lookalikemomordadsimilarityparents.ui.SimilarityActivity
import com.ixnonia.lookalikemomordadsimilarityparents.ui.quotes.QuotesActivity
import com.makeramen.roundedimageview.RoundedDrawable
import com.revenuecat.purchases.Purchases
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackView
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class QuotesAndNotificationsTest {
    /**
     * These are getters, so each test reads its own application and notification manager.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val nm get() = app.getSystemService(NotificationManager::class.java)
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun events() = FirebaseAnalytics.getInstance(app).events
    private fun posted() = shadowOf(nm).allNotifications
    private fun Notification.text(key: String) = extras.getCharSequence(key)?.toString()
    /**
     * The class a tap would start, read from the intent saved in the content PendingIntent.
     */
    private fun opens(n: Notification) = shadowOf(n.contentIntent).savedIntent.component?.className
    private fun top(a: QuotesActivity) = (a.findViewById<CardStackView>(R.id.cardStackView).layoutManager as CardStackLayoutManager).topPosition
    /**
     * Returns and removes the next queued activity start, or null when none is left.
     */
    private fun started(a: android.app.Activity) = shadowOf(a).nextStartedActivity

    // 10 April 2024 is day 101 of the year: 101 % 39 = 23, the 24th quote.
    @Before
    fun fixDate() = DateTimeUtils.setCurrentMillisFixed(DateTime(2024, 4, 10, 12, 0).millis)

    /**
     * Returns Joda to the system clock, so the pinned time does not reach later tests.
     */
    @After
    fun freeDate() = DateTimeUtils.setCurrentMillisSystem()

    @Test
    fun mainShowsTodaysQuoteAndOpensQuotes() {
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // Index 23 shows as "Quote 24" because quote texts count from one.
        assertEquals("Quote 24", a.findViewById<TextView>(R.id.txtQuote).text.toString())
        // Drains the starts queued during setup, so the loop below sees only the clicks' intents.
        while (started(a) != null) Unit
        for (id in listOf(R.id.bottomQuote, R.id.btnAllQuotes)) {
            a.findViewById<View>(id).performClick()
            assertEquals(QuotesActivity::class.java.name, started(a)?.component?.className)
        }
        // Exactly two, one per click, so setup logs none.
        assertEquals(2, events().count { it == "activity_quotes" })
    }

    /**
     * Native graphics mode gives decoded bitmaps real pixels, which the centre-pixel checks need.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun quotesShowCardStackFromTodaysQuoteAndShareIt() {
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear() // cached roots of an earlier test's data dir
        val a = Robolectric.buildActivity(QuotesActivity::class.java).setup().get()
        idle()
        val stack = a.findViewById<CardStackView>(R.id.cardStackView)
        assertEquals(39, stack.adapter!!.itemCount)
        // The stack opens on today's index, not on zero.
        assertEquals(23, top(a))
        // Card p uses slides[p % 5]: card 23 gets back_slide3 and card 25 gets back_slide1.
        val slides = listOf(R.drawable.back_slide1, R.drawable.back_slide2, R.drawable.back_slide4, R.drawable.back_slide3, R.drawable.back_slide5)
        val cards = (0 until stack.childCount).map { stack.getChildAt(it) }.associateBy { stack.getChildAdapterPosition(it) }
        // Only five cards are laid out, from the top card 23 through 27.
        assertEquals((23..27).toSet(), cards.keys)
        fun mid(b: Bitmap) = b.getPixel(b.width / 2, b.height / 2)
        // The five slides differ at their centre pixel, so that one pixel tells which background a
        // card shows.
        assertEquals(5, slides.map { mid(BitmapFactory.decodeResource(a.resources, it)) }.toSet().size)
        cards.forEach { (p, card) ->
            assertEquals("Quote ${p + 1}", card.findViewById<TextView>(R.id.txtQuote).text.toString())
            assertEquals("Author ${p + 1}", card.findViewById<TextView>(R.id.txtQuoteAuthor).text.toString())
            val shown = (card.findViewById<ImageView>(R.id.imgQuote).drawable as RoundedDrawable).sourceBitmap
            assertEquals(mid(BitmapFactory.decodeResource(a.resources, slides[p % 5])), mid(shown))
        }

        a.findViewById<View>(R.id.btnShare).performClick()
        // Sharing first saves a snapshot of the stack, at the stack's own size, in the cache's
        // images folder.
        val file = File(a.cacheDir, "images/image.png")
        val picture = BitmapFactory.decodeFile(file.path)
        assertEquals(stack.width to stack.height, picture.width to picture.height)
        val chooser = started(a)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The sent stream must be this FileProvider uri for the saved file, under the package's
        // fileprovider authority.
        val uri = FileProvider.getUriForFile(a, "${a.packageName}.fileprovider", file)
        @Suppress("DEPRECATION") assertEquals(uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(a.getString(R.string.play_store_url), send.getStringExtra(Intent.EXTRA_TEXT))
        // Reading the uri back through the content resolver proves the provider serves the saved
        // picture.
        assertEquals(picture.width, BitmapFactory.decodeStream(a.contentResolver.openInputStream(uri)).width)
        // Exactly one quote_ event, so neither setup nor sharing logs another.
        assertEquals(listOf("quote_share"), events().filter { it.startsWith("quote_") })
    }

    @Test
    fun quoteButtonsOpenPaywallForNonPremiumAndMoveCardsForPremium() {
        val c = Robolectric.buildActivity(QuotesActivity::class.java).setup()
        idle()
        val a = c.get()
        val locks = listOf(R.id.leftArrowLock, R.id.rightArrowLock).map { a.findViewById<View>(it) }
        assertTrue(locks.all { it.visibility == View.VISIBLE })
        for (id in listOf(R.id.btnNext, R.id.btnPrevious)) {
            a.findViewById<View>(id).performClick()
            idle()
            // Without premium, each arrow opens the paywall and the top card stays at 23.
            assertEquals(IapActivity::class.java.name, started(a)?.component?.className)
            assertEquals(23, top(a))
        }
        Purchases.sharedInstance.setPremiumForTest(true)
        // Once premium is set, a pause and resume comes before the checks that the locks are gone.
        c.pause().resume()
        idle()
        assertTrue(locks.all { it.visibility == View.GONE })
        // Each move is one card: 23 to 24, back to 23, then 22, which is below the starting card.
        for ((id, want) in listOf(R.id.btnNext to 24, R.id.btnPrevious to 23, R.id.btnPrevious to 22)) {
            a.findViewById<View>(id).performClick()
            idle()
            assertEquals(want, top(a))
        }
        // No activity starts while premium; the paywall starts were already consumed above.
        assertNull(started(a))
        // Locked clicks log events too: the first two entries come from the paywall clicks, the
        // last three from the moves.
        assertEquals(listOf("quote_next", "quote_previous", "quote_next", "quote_previous", "quote_previous"),
            events().filter { it.startsWith("quote_") })
    }

    @Test
    fun dailyQuoteAlarmPostsQuoteNotificationOpeningMain() {
        // alarmTypeKey 1 asks the receiver for the daily quote.
        app.sendBroadcast(Intent(app, AlarmBroadcastReceiver::class.java).putExtra("alarmTypeKey", 1))
        idle()
        assertTrue("show_quote_n" in events())
        val n = posted().single()
        assertEquals("Quote 24", n.text(Notification.EXTRA_TEXT))
        assertEquals("Quote 24", n.text(Notification.EXTRA_BIG_TEXT))
        assertNotNull(nm.getNotificationChannel(n.channelId))
        assertEquals(MainActivity::class.java.name, opens(n))
    }

    @Test
    fun alarmReceiverIgnoresUntypedBroadcastAndReschedulesOnBoot() {
        val am = app.getSystemService(AlarmManager::class.java)
        // Removes any alarm already set with request code 1 for this receiver, so the empty check
        // below starts from none.
        am.cancel(PendingIntent.getBroadcast(app, 1, Intent(app, AlarmBroadcastReceiver::class.java), 0))
        // Without alarmTypeKey, the receiver posts nothing, logs nothing and sets no alarm.
        app.sendBroadcast(Intent(app, AlarmBroadcastReceiver::class.java))
        idle()
        assertTrue(posted().isEmpty())
        assertFalse("show_quote_n" in events())
        assertNull(shadowOf(am).peekNextScheduledAlarm())

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        idle()
        assertTrue(posted().isEmpty())
        val alarm = shadowOf(am).scheduledAlarms.single()
        // java.time ignores the pinned Joda clock, so this is the next day at 20:00 by the system
        // clock, in the device's zone.
        val want = LocalDate.now().plusDays(1).atTime(20, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // The alarm may fall up to a second after that instant, but never before it.
        assertTrue(alarm.triggerAtMs - want in 0 until 1000)
        val fires = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmBroadcastReceiver::class.java.name, fires.component?.className)
        // The boot alarm carries type 1, the same type the daily quote test sends.
        assertEquals(1, fires.getIntExtra("alarmTypeKey", -1))
    }

    @Test
    fun pushMessageNotificationPartPostsHighPriorityNotification() {
        // Each call starts a new service instance, with the given strings as intent extras.
        fun receive(vararg extras: Pair<String, String>) {
            val intent = Intent().apply { extras.forEach { (k, v) -> putExtra(k, v) } }
            Robolectric.buildService(MyFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
            idle()
        }
        receive("offer" to "1")
        assertTrue(posted().isEmpty())
        receive("gcm.notification.title" to "Hi")
        // A title alone is enough to post a notification, which then has no text.
        assertNull(posted().single().text(Notification.EXTRA_TEXT))

        receive("gcm.notification.body" to "New look-alike test", "gcm.notification.title" to "Hi")
        // Still single after the earlier post, so the new notification replaced it.
        val n = posted().single()
        assertEquals("New look-alike test", n.text(Notification.EXTRA_TEXT))
        // The title is the app name, not the message's "Hi".
        assertEquals(app.getString(R.string.app_name), n.text(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.main_channel_id), n.channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel(n.channelId).importance)
        // Priority is set as well, for Android versions that read it instead of the channel
        // importance.
        @Suppress("DEPRECATION") assertEquals(NotificationCompat.PRIORITY_HIGH, n.priority)
        assertEquals(SimilarityActivity::class.java.name, opens(n))
    }
}
