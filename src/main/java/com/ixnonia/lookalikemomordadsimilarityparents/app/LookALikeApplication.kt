/*
 * Runs process-wide setup once the base application has started. It initialises Firebase and Unity
 * Ads, then subscribes the device to one language messaging topic and loads remote config defaults
 * from an XML resource. It also configures RevenueCat purchases before scheduling the daily quote
 * alarm. The alarm is scheduled on every process start with the same time arguments the boot
 * receiver uses. The alarm step needs alarmScheduler to be injected by then, since touching an
 * uninitialised lateinit property throws.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.app

import android.content.res.XmlResourceParser
import android.util.Log
import app.main.core.di.BaseApplication
import app.alarm.AlarmScheduler
import app.alarm.AlarmType
import app.locale.AppLanguage
import app.locale.IgnoreResultListener
import app.locale.LocaleTag
import app.review.TaskResultChecker
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.revenuecat.purchases.Purchases
import com.unity3d.ads.UnityAds
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.util.Locale
import javax.inject.Inject

class LookALikeApplication : BaseApplication() {

    private val unityGameId = "YOUR_UNITY_GAME_ID"

    @Inject
    lateinit var alarmScheduler: AlarmScheduler

    override fun onCreate() {
        super.onCreate()

        FirebaseApp.initializeApp(this)
        // The false argument turns test mode off.
        UnityAds.initialize(this, unityGameId, false)

        initLocalisation()
        initRemoteConfig()
        initRevenueCat()

        alarmScheduler.scheduleAlarm(
            this,
            AlarmType.QUOTE_OF_DAY,
            alarmScheduler.nextTriggerTime(20, 0, false)
        )
    }

    /**
     * Picks the Turkish topic when the device language is Turkish and English for any other
     * language, so a German device ends up on the English topic. Every other LocaleTag topic is
     * unsubscribed, so once these async requests complete only the chosen topic remains.
     */
    private fun initLocalisation() {
        val deviceLanguage = Locale.getDefault()
        // Wrapping the code in a Locale gives it the same normalisation as the device locale
        // before the two languages are compared.
        val defaultTopic = if (deviceLanguage.language == Locale(
                AppLanguage.TURKISH.code
            ).language
        ) {
            LocaleTag.TURKISH
        } else {
            LocaleTag.ENGLISH
        }

        LocaleTag.values()
            .filter {
                // Entries are compared by tag string, so any entry that shares the chosen tag is
                // kept subscribed as well.
                it.tag != defaultTopic.tag
            }
            .forEach {
                FirebaseMessaging.getInstance()
                    .unsubscribeFromTopic(
                        it.tag
                    )
            }
        FirebaseMessaging.getInstance()
            .subscribeToTopic(
                defaultTopic.tag
            )
            .addOnCompleteListener(
                IgnoreResultListener
            )
    }

    /**
     * Builds the defaults map by walking the XML with a small state machine, then sets the
     * defaults and starts a fetch. With a minimum fetch interval of 10 * 60 = 600 seconds, a fetch
     * within ten minutes of the previous one is served from the cached values.
     */
    private fun initRemoteConfig() {
        val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(10 * 60)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // Parser state: currentProperty names the tag whose text is being read, while key and
        // value hold one entry's pair until its closing entry tag.
        var key: String? = null
        var value: String? = null
        var currentProperty: String? = null
        val defaults = mutableMapOf<String, String>()
        var parser: XmlResourceParser? = null
        try {
            val applicationResources = resources
            if (applicationResources == null) {
                Log.e(
                    "FirebaseRemoteConfig",
                    "Could not find the resources of the current context " +
                            "while trying to set defaults from an XML."
                )
            } else {
                val defaultsFileRes = R.xml.remote_config_defaults
                parser = applicationResources.getXml(defaultsFileRes)
                var eventType = parser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    when (eventType) {
                        // Tracing one entry whose key is a and whose value is 1: the key start tag
                        // and its text set key to a, the key end tag clears currentProperty, the
                        // value tag sets value to 1, and the entry end tag stores a → 1.
                        XmlPullParser.START_TAG -> {
                            currentProperty = parser.name
                        }
                        XmlPullParser.END_TAG -> {
                            // An entry that lacks a key or a value is dropped with a warning. A
                            // repeated key overwrites the earlier value in the map.
                            if (parser.name == "entry") {
                                if (key != null && value != null) {
                                    defaults[key] = value
                                } else {
                                    Log.w(
                                        "FirebaseRemoteConfig", "" +
                                                "An entry in the defaults XML has an invalid key " +
                                                "and/or value tag."
                                    )
                                }

                                key = null
                                value = null
                            }
                            // Clearing this after every end tag means text between tags is not
                            // stored into key or value.
                            currentProperty = null
                        }
                        XmlPullParser.TEXT -> {
                            if (currentProperty != null) {
                                when (currentProperty) {
                                    "key" -> key = parser.text
                                    "value" -> value = parser.text
                                    else -> Log.w(
                                        "FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing " +
                                                "the defaults XML."
                                    )
                                }
                            }
                        }
                    }
                    eventType = parser.next()
                }
            }
        } catch (e1: XmlPullParserException) {
            Log.e(
                "FirebaseRemoteConfig",
                "Encountered an error while parsing the defaults XML file.", e1
            )
        } catch (e2: IOException) {
            Log.e(
                "FirebaseRemoteConfig",
                "Encountered an error while parsing the defaults XML file.", e2
            )
        } finally {
            // The parser is closed on every path, including after a parse error.
            parser?.close()
        }

        // Runs even if resources were missing or parsing failed, so the defaults are whatever
        // entries were collected before that point, possibly none.
        remoteConfig.setDefaultsAsync(defaults)

        remoteConfig
            .fetchAndActivate()
            .addOnCompleteListener(
                TaskResultChecker
            )
    }

    private fun initRevenueCat() {
        // Debug logging is switched on before configure, so the setup itself is logged as well.
        Purchases.debugLogsEnabled = true

        Purchases.configure(
            this,
            "YOUR_REVENUECAT_API_KEY"
        )
    }
}
