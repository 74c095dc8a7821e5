/*
 * Builds the quote notification: a fixed channel id, the app's icon and colour, a random quote as
 * the text, auto-dismiss on tap, and a tap action that opens MainActivity. The holder is cast to
 * ContextHolder, so passing any other BaseContextHolder throws ClassCastException.
 */
package app.notification.builder

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.context.base.BaseContextHolder
import app.context.base.ContextHolder
import app.quotes.ui.randomQuote
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.ixnonia.lookalikemomordadsimilarityparents.ui.MainActivity

class DefaultNotificationBuilder : NotificationBuilder {

    override fun buildNotification(context: Context, item: BaseContextHolder): Notification {
        // NotificationHelper creates the channel from the built notification's channelId, so this
        // id and the posted channel always match.
        val builder = NotificationCompat.Builder(
            context,
            "com.example.lookalikemomordadsimilarityparents.notification.channel"
        ).also {
            it.setSmallIcon(R.drawable.ic_arrow)
            it.setColor(ContextCompat.getColor(context, R.color.cameraVectorColorMom))
            it.setContentText(randomQuote((item as ContextHolder).appContext).first)
            it.setAutoCancel(true)
            it.setShowWhen(true)
            // DEFAULT_ALL sets every default bit: sound, vibration and lights.
            it.setDefaults(NotificationCompat.DEFAULT_ALL)
            val intent = Intent(item.context, MainActivity::class.java)
            // CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity, closing the
            // activities above it and delivering the intent to onNewIntent instead of starting a
            // new instance.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            // A time-based request code gives each notification its own PendingIntent, so
            // FLAG_UPDATE_CURRENT does not overwrite an earlier notification's tap action.
            val notificationId = System.currentTimeMillis().toInt()
            it.setContentIntent(
                PendingIntent.getActivity(item.context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
            )
            it.setStyle(NotificationCompat.BigTextStyle().also { style ->
                style.bigText(randomQuote(item.appContext).first)
            })
        }
        return builder.build()
    }
}
