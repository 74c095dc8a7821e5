/*
 * Builds an explicit Intent aimed at AlarmBroadcastReceiver, so the alarm broadcast reaches that
 * receiver class directly rather than any matching component.
 */
package app.alarm

import android.content.Context
import android.content.Intent
import com.ixnonia.lookalikemomordadsimilarityparents.internal.localnotification.alarm.AlarmBroadcastReceiver

class AlarmReceiverIntentFactory : AlarmIntentFactory {

    override fun createIntent(context: Context): Intent {
        return Intent(context, AlarmBroadcastReceiver::class.java)
    }
}
