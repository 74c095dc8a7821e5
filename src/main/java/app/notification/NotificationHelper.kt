/*
 * Posts a notification produced by the injected builder. On Android 8 and above it first makes
 * sure a channel exists, using the notification's own channel id and the app name as the visible
 * channel name.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.context.base.BaseContextHolder
import app.notification.builder.NotificationBuilder
import com.ixnonia.lookalikemomordadsimilarityparents.R

class NotificationHelper(
    val notificationManager: NotificationManager,
    val notificationBuilder: NotificationBuilder
) {
    fun sendNotification(context: Context, item: BaseContextHolder) {
        val notification = notificationBuilder.buildNotification(context, item)
        // On Android 8+ a notification posts only to an existing channel; creating it again is a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) notificationManager.createNotificationChannel(
            NotificationChannel(notification.channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT))
        // The id is the current time truncated to Int, so each call posts a separate notification.
        // Two calls in the same millisecond share an id, and the second replaces the first.
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)
    }
}
