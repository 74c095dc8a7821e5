/*
 * Works out the next wall-clock moment for a given hour and minute, then registers an exact alarm
 * that may fire even in idle mode. When it fires, the alarm broadcasts the factory's Intent tagged
 * with the alarm type's request code. nextTriggerTime produces the millisecond value that
 * scheduleAlarm expects as triggerAtMillis.
 */
package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import java.time.LocalDateTime
import java.time.ZoneId

class AlarmScheduler(
    val alarmManager: AlarmManager,
    val alarmIntent: AlarmIntentFactory,
) {

    /**
     * Sub-second precision from now() is kept, since only the seconds are zeroed. Example: at
     * 21:30, asking for 08:00 gives tomorrow at 08:00; at 07:00 it gives today at 08:00, unless
     * alwaysNextDay forces tomorrow.
     */
    fun nextTriggerTime(hour: Int, minute: Int, alwaysNextDay: Boolean): Long {
        val triggerTime = LocalDateTime.now()
            .withHour(hour)
            .withMinute(minute)
            .withSecond(0)

        val nextTriggerTime =
            if (LocalDateTime.now().isAfter(triggerTime)
                || alwaysNextDay
            ) {
                triggerTime.plusDays(1)
            } else {
                triggerTime
            }

        // The conversion uses the device's zone at call time, so the returned epoch value is a
        // fixed instant that a later zone change does not move.
        return nextTriggerTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    fun scheduleAlarm(
        context: Context,
        alarmType: AlarmType,
        triggerAtMillis: Long
    ) {
        val intent = alarmIntent.createIntent(context).apply {
            putExtra("alarmTypeKey", alarmType.requestCode)
        }
        // The request code serves as the PendingIntent's identity. Scheduling the same AlarmType
        // again with an equal Intent replaces the earlier alarm instead of adding a second one.
        val pendingIntent =
            PendingIntent.getBroadcast(context, alarmType.requestCode, intent, 0)

        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            triggerAtMillis,
            pendingIntent
        )
    }
}
