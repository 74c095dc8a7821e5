/*
 * Reaches the shared injector through the application context, so alarm receivers need no setup of
 * their own before BaseReceiver handles the broadcast.
 */
package app.main.core.internal.local.alarm

import android.content.Context
import android.content.Intent
import app.main.core.di.BaseApplication
import app.receiver.BaseReceiver
import com.ixnonia.lookalikemomordadsimilarityparents.internal.localnotification.alarm.AlarmBroadcastReceiver

/**
 * A new receiver instance handles each broadcast, so it is injected here on every onReceive,
 * before the subclass reads its fields.
 */
abstract class BaseAlarmReceiver : BaseReceiver() {
    /**
     * The application context must be a BaseApplication and this receiver an
     * AlarmBroadcastReceiver, or the casts throw.
     */
    override fun onReceive(context: Context, intent: Intent) {
        (context.applicationContext as BaseApplication).injector.injectReceiver(this as AlarmBroadcastReceiver)
        super.onReceive(context, intent)
    }
}
