/*
 * Handles alarm and boot broadcasts. When the intent carries an alarm type code, it resolves the
 * matching AlarmType. For the daily quote, it logs an analytics event and posts a notification. On
 * boot completed, it schedules the quote alarm again. The two checks are independent, so one
 * intent could trigger both. The injected fields are lateinit and must be set before onReceive
 * reaches them; super.onReceive runs first.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.internal.localnotification.alarm

import android.content.Context
import android.content.Intent
import app.alarm.AlarmScheduler
import app.alarm.AlarmType
import app.main.core.internal.local.alarm.BaseAlarmReceiver
import app.notification.NotificationHelper
import app.context.base.ContextHolder
import lib.shared.base.util.CanvasUtils
import com.google.firebase.analytics.FirebaseAnalytics
import javax.inject.Inject

class AlarmBroadcastReceiver : BaseAlarmReceiver() {

    @Inject
    lateinit var firebaseAnalytics: FirebaseAnalytics

    @Inject
    lateinit var notificationSender: NotificationHelper

    @Inject
    lateinit var alarmScheduler: AlarmScheduler

    override fun onReceive(
        context: Context,
        intent: Intent
    ) {
        super.onReceive(
            context,
            intent
        )

        // -1 marks an intent that carries no alarm type extra.
        val alarmTypeRequestCode = intent.getIntExtra(
            "alarmTypeKey",
            -1
        )

        if (alarmTypeRequestCode != -1) {
            // If the code matches no AlarmType, first throws NoSuchElementException and the rest
            // of onReceive does not run.
            val alarmType = AlarmType.values().first {
                it.requestCode == alarmTypeRequestCode
            }

            when (alarmType) {
                AlarmType.QUOTE_OF_DAY -> {
                    CanvasUtils.logEvent(
                        firebaseAnalytics,
                        "show_quote_n"
                    )

                    notificationSender.sendNotification(
                        context,
                        ContextHolder(
                            context
                        )
                    )
                }
            }
        }

        if (Intent.ACTION_BOOT_COMPLETED == intent.action) {
            // Uses the same hour and minute arguments as the application's startup scheduling, but
            // passes true as the last argument where startup passes false.
            val nextTriggerTime = alarmScheduler.nextTriggerTime(
                20,
                0,
                true
            )
            alarmScheduler.scheduleAlarm(
                context,
                AlarmType.QUOTE_OF_DAY,
                nextTriggerTime
            )
        }
    }
}
