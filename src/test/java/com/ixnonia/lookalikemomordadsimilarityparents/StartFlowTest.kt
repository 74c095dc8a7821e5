/*
 * Checks the app's start-up path under Robolectric: what the application object sets up when it is
 * created, how the splash screen chooses between the intro, the paywall, an update prompt and the
 * main screen, how the intro slides look and close, how the daily alarm time is worked out, how
 * remote-config defaults are read from XML, and which messaging topic is picked for the device
 * language. Each test starts from the application Robolectric creates, so start-up work has
 * already run before the first assert. The `next` helper empties both of Robolectric's
 * started-activity lists. `idleFor` moves the main-looper clock forward so that delayed steps run
 * at the moment the code schedules them.
 */
package com.ixnonia.lookalikemomordadsimilarityparents

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.os.Looper
import android.util.Xml
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixnonia.lookalikemomordadsimilarityparents.app.LookALikeApplication
import com.ixnonia.lookalikemomordadsimilarityparents.internal.localnotification.alarm.AlarmBroadcastReceiver
import com.ixnonia.lookalikemomordadsimilarityparents.ui.IapActivity
import com.ixnonia.lookalikemomordadsimilarityparents.ui.IntroActivity
import com.ixnonia.lookalikemomordadsimilarityparents.ui.MainActivity
import com.ixnonia.lookalikemomordadsimilarityparents.ui.SplashScreen
import com.revenuecat.purchases.Purchases
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import java.lang.reflect.Proxy
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    /**
     * Getters are read on each access, so every test gets the application and services of its own
     * Robolectric run.
     */
    private val app get() = RuntimeEnvironment.getApplication() as LookALikeApplication
    /**
     * "smilarPreferences" is the file the app writes its first-run flag to, so tests can preset or
     * read it.
     */
    private val prefs get() = app.getSharedPreferences("smilarPreferences", 0)
    private val alarms get() = app.getSystemService(AlarmManager::class.java)

    /**
     * Moves the paused main-looper clock forward by `ms` and runs every task that falls due in
     * that time. This lets a test tell a 999 ms wait from a 1000 ms wait.
     */
    private fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    // the intent started last (drained from both of Robolectric's lists) and its request code
    private fun next(a: Activity): Pair<Intent?, Int> = shadowOf(a).let { s ->
        val r = s.nextStartedActivityForResult
        // The request code is -1 when nothing was started for a result. A plain `startActivity`,
        // such as the one that opens MainActivity, therefore pairs with -1.
        s.nextStartedActivity to (r?.requestCode ?: -1)
    }

    /**
     * Turns the pair into class name and request code, so one `assertEquals` checks both parts.
     */
    private fun Pair<Intent?, Int>.names() = first?.component?.className to second

    @Test
    fun applicationStartSetsServicesTopicDefaultsAndQuoteAlarm() {
        // The alarm scheduler must hold the very AlarmManager the system hands out, not a copy.
        assertSame(alarms, app.alarmScheduler.alarmManager)
        assertSame(app, FirebaseApp.getInstance().applicationContext)
        // Reading the shared instance throws unless Purchases was configured at start-up, so this
        // line alone checks that it was.
        Purchases.sharedInstance
        // Robolectric's default locale is English, so start-up subscribes to the English topic
        // only.
        assertEquals(setOf("en-En"), FirebaseMessaging.getInstance().topics)
        // The remote-config default for the free analysis count is read back as 3.
        assertEquals(3L, FirebaseRemoteConfig.getInstance().getLong("free_analyse_count"))
        // Exactly one alarm must be scheduled; `single()` fails on none or on more than one.
        val alarm = shadowOf(alarms).scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType())
        assertTrue(alarm.isAllowWhileIdle)
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.windowLengthMs)
        val at = Instant.ofEpochMilli(alarm.triggerAtMs).atZone(ZoneId.systemDefault())
        // The trigger falls on 20:00 local time. Only nanoseconds are dropped, so seconds must be
        // zero too.
        assertEquals(LocalTime.of(20, 0), at.toLocalTime().withNano(0))
        // The trigger is in the future and at most one day away, which means it is the next 20:00
        // and not a later one.
        assertTrue(alarm.triggerAtMs - System.currentTimeMillis() in 1..86_400_000L)
        assertTrue(shadowOf(alarm.operation).isBroadcast)
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmBroadcastReceiver::class.java.name, intent.component?.className)
        // Extra value 1 marks the alarm type; the default of 0 makes a missing extra fail.
        assertEquals(1, intent.getIntExtra("alarmTypeKey", 0))
    }

    @Test
    fun splashFirstRunShowsIntroThenPaywallThenMain() {
        // `setup()` runs create, start and resume, so the splash has already made its first
        // decision.
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val intro = next(splash)
        // On a first run the splash opens the intro for a result with request code 1903.
        assertEquals(IntroActivity::class.java.name to 1903, intro.names())
        // A cancelled intro still moves the flow on. The first-run flag is stored as soon as the
        // intro result arrives.
        shadowOf(splash).receiveResult(intro.first, Activity.RESULT_CANCELED, null)
        assertTrue(prefs.getBoolean("isAlreadyLogined", false))
        val iap = next(splash)
        assertEquals(IapActivity::class.java.name to 2020, iap.names())
        // The paywall opened from the splash is told not to show its ads button; the default of
        // `true` makes a missing extra fail.
        assertEquals(false, iap.first!!.getBooleanExtra("showAds", true))
        shadowOf(splash).receiveResult(iap.first, Activity.RESULT_CANCELED, null)
        // After the paywall returns, nothing starts for 999 ms. MainActivity starts exactly at
        // 1000 ms, a plain start with no request code.
        idleFor(999)
        assertNull(next(splash).first)
        idleFor(1)
        assertEquals(MainActivity::class.java.name to -1, next(splash).names())
    }

    @Test
    fun introShowsFourLatoSlidesAndSkipOrDoneCloses() {
        // The four lists are indexed by slide, so entry i is what slide i must show.
        val titles = listOf(R.string.introduction_title_1, R.string.introduction_title_2, R.string.introduction_title_3, R.string.introduction_title_4)
        val texts = listOf(R.string.introduction_text_1, R.string.introduction_text_2, R.string.introduction_text_3, R.string.introduction_text_4)
        val pictures = listOf(R.drawable.family1, R.drawable.family_correct, R.drawable.family_multi_face, R.drawable.family4)
        val backs = listOf(R.drawable.back_slide1, R.drawable.back_slide2, R.drawable.back_slide4, R.drawable.back_slide2)
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        val lato = ResourcesCompat.getFont(intro, R.font.lato)
        // Slides 0 to 2 move on with NEXT and slide 3 closes with DONE.
        for (i in 0..3) {
            // The fragment manager holds only the current slide, so `single()` also checks that
            // old slides were removed.
            val slide = intro.supportFragmentManager.fragments.single().requireView() as ViewGroup
            // Child order in the slide layout is title, picture, text.
            val (title, picture, text) = (0..2).map(slide::getChildAt)
            assertEquals(intro.getString(titles[i]) to intro.getString(texts[i]),
                (title as TextView).text.toString() to (text as TextView).text.toString())
            // Both text views must use the very Lato typeface that ResourcesCompat returns, not
            // just an equal one.
            assertSame(lato, title.typeface)
            assertSame(lato, text.typeface)
            assertEquals(pictures[i], shadowOf((picture as ImageView).drawable).createdFromResId)
            assertEquals(backs[i], shadowOf(slide.background).createdFromResId)
            button(intro, if (i < 3) "NEXT" else "DONE").performClick()
        }
        assertTrue(intro.isFinishing)
        val skipped = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        // SKIP on the first slide closes the intro straight away.
        button(skipped, "SKIP").performClick()
        assertTrue(skipped.isFinishing)
    }

    /**
     * Depth-first search of the window's view tree for a Button whose text equals `label`. The
     * `!!` fails the test when no such button exists.
     */
    private fun button(a: Activity, label: String): Button {
        fun find(v: View): Button? = if (v is Button && v.text == label) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(a.window.decorView)!!
    }

    @Test
    fun splashLaterRunsCheckUpdateThenMainAndOfferedUpdateRunsFirst() {
        // `commit()` writes at once, so the splash created next already sees a later run.
        prefs.edit().putBoolean("isAlreadyLogined", true).commit()
        val plain = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // Without an update offer, a later run goes straight to MainActivity after 1000 ms, with
        // no intro or paywall.
        idleFor(1000)
        assertEquals(MainActivity::class.java.name to -1, next(plain).names())
        // From here the update manager reports an available update for this app.
        AppUpdateManagerFactory.offerUpdateForTest(app)
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        // The update flow starts with request code 101. Even after 2000 ms, MainActivity has not
        // started.
        idleFor(2000)
        val update = next(splash)
        assertEquals(PlayCoreDialogWrapperActivity::class.java.name to 101, update.names())
        assertNull(next(splash).first)
        // Cancelling the update still leads to MainActivity, 1000 ms after the result.
        shadowOf(splash).receiveResult(update.first, Activity.RESULT_CANCELED, null)
        idleFor(1000)
        assertEquals(MainActivity::class.java.name to -1, next(splash).names())
    }

    @Test
    fun nextTriggerTimeTakesTodayOnlyBeforeTheHourAndNotAlwaysNextDay() {
        // The zone is saved so that `finally` can restore it; other tests depend on the default
        // zone.
        val zone = TimeZone.getDefault()
        // a zone where it is now 12:xx, so 20:00 is still ahead and 9:00 has passed today
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - LocalTime.now(ZoneOffset.UTC).hour)))
        try {
            val scheduler = app.alarmScheduler
            // This is read after the zone change, so "today" is the date in the new zone.
            val today = LocalDate.now()
            fun at(ms: Long) = Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDateTime().withNano(0)
            // 20:00 is still ahead today, so it is taken today.
            assertEquals(today.atTime(20, 0), at(scheduler.nextTriggerTime(20, 0, false)))
            // 09:30 has already passed, so it moves to tomorrow.
            assertEquals(today.plusDays(1).atTime(9, 30), at(scheduler.nextTriggerTime(9, 30, false)))
            // With the third argument true, the result is tomorrow even though 20:00 is still
            // ahead today.
            assertEquals(today.plusDays(1).atTime(20, 0), at(scheduler.nextTriggerTime(20, 0, true)))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun defaultsParserKeepsCompleteEntriesAndSkipsOneWithoutValue() {
        val config = FirebaseRemoteConfig.getInstance()
        // These values come from the app's real defaults XML.
        assertEquals(3L, config.getLong("in_app_review_open_count"))
        assertTrue(config.getBoolean("show_ads"))
        // the same application code, reading a defaults XML with incomplete entries
        val xml = "<defaultsMap><entry><key>a</key><value>5</value></entry><entry><key>b</key></entry>" +
            "<entry><value>7</value></entry><entry><key>c</key><value>9</value></entry></defaultsMap>"
        val real = app
        // A context whose resources return the string above for every `getXml` call, whatever
        // resource id is asked for.
        val base = object : ContextWrapper(real) {
            override fun getResources() = object : Resources(real.assets, real.resources.displayMetrics, real.resources.configuration) {
                override fun getXml(id: Int) = parser(xml)
            }
        }
        // A second application object runs the same start-up code against that context.
        val other = LookALikeApplication()
        // `attachBaseContext` is protected, so reflection is the only way to give the new
        // application its base context.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }.invoke(other, base)
        other.onCreate()
        // a and c keep their values and b falls back to 0. `free_analyse_count` also reads 0, so
        // the new defaults replace the earlier set instead of merging with it.
        assertEquals(listOf(5L, 0L, 9L, 0L), listOf("a", "b", "c", "free_analyse_count").map(config::getLong))
    }

    /**
     * Parses the string with the platform pull parser and wraps it in a proxy that implements
     * XmlResourceParser.
     */
    private fun parser(xml: String): XmlResourceParser {
        val p = Xml.newPullParser().apply { setInput(StringReader(xml)) }
        // Each call goes to the XmlPullParser method with the same name and parameter types.
        // `close` is answered with null, and calls without arguments arrive with `a` as null,
        // which is replaced by an empty array.
        return Proxy.newProxyInstance(javaClass.classLoader, arrayOf(XmlResourceParser::class.java)) { _, m, a ->
            if (m.name == "close") null else XmlPullParser::class.java.getMethod(m.name, *m.parameterTypes).invoke(p, *(a ?: emptyArray()))
        } as XmlResourceParser
    }

    /**
     * The "tr" qualifier makes the device language Turkish for this test.
     */
    @Test
    @Config(qualifiers = "tr")
    fun topicIsTurkishOnTurkishDeviceAndEnglishForAnotherLanguage() {
        // On a Turkish device, start-up subscribes to the Turkish topic.
        assertEquals(setOf("tr-Tr"), FirebaseMessaging.getInstance().topics)
        val locale = Locale.getDefault()
        // Any other language, German here, falls back to the English topic. The set then holds
        // only that topic, so the Turkish one is dropped.
        Locale.setDefault(Locale.GERMAN)
        try {
            app.onCreate()
            assertEquals(setOf("en-En"), FirebaseMessaging.getInstance().topics)
        } finally {
            // The default locale is restored so that later tests start in the usual locale.
            Locale.setDefault(locale)
        }
    }
}
