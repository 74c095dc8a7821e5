/*
 * Turns each incoming Firebase Cloud Messaging message that has a notification part into a
 * high-priority system notification. Tapping that notification opens SimilarityActivity.
 * onMessageReceived reads the body, builds the tap PendingIntent and the large icon, and on
 * Android O and later creates the main channel before attaching it to the builder. Messages with
 * only a data part post nothing, and new tokens are ignored.
 */
package com.ixnonia.lookalikemomordadsimilarityparents.pn

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.ixnonia.lookalikemomordadsimilarityparents.R
import com.ixnonia.lookalikemomordadsimilarityparents.ui.SimilarityActivity

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // builds the message's cached data map
        remoteMessage.data

        var notification = remoteMessage.notification
        if (notification != null) {

            // A notification part without a body is posted with no text.
            val body = notification.body

            // The non-null assertion throws if the system hands back no NotificationManager.
            val notificationManager:NotificationManager = ContextCompat.getSystemService(
                applicationContext,
                NotificationManager::class.java
            )!!

            val context = applicationContext
            val intent:Intent = Intent(context, SimilarityActivity::class.java)

            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, whose extras are replaced on each call.
            val notificationPendingIntent: PendingIntent = PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

            val largeIcon =
                BitmapFactory.decodeResource(context.resources, R.drawable.ic_photo_camera_baby)

            val notificationBuilder =
                NotificationCompat.Builder(context, context.getString(R.string.main_channel_id))

            notificationBuilder.apply {
                setSmallIcon(R.drawable.ic_photo_camera_baby)
                setContentTitle(context.getString(R.string.app_name))
                setContentText(body)
                setContentIntent(notificationPendingIntent)
                setAutoCancel(true)
                setLargeIcon(largeIcon)

                // Channels exist only from API 26. Creating a channel whose id already exists only
                // updates its name, so repeating this for every message keeps one channel.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val channelId: String
                    channelId = context.getString(R.string.main_channel_id);

                    val title = context.getString(R.string.main_channel_title);

                    val channel = NotificationChannel(
                        channelId, title, NotificationManager.IMPORTANCE_HIGH
                    )
                    notificationManager.createNotificationChannel(channel)
                    setChannelId(channelId)
                }

                // Priority takes effect only below Android O; from O on, the channel's
                // IMPORTANCE_HIGH governs.
                priority = NotificationCompat.PRIORITY_HIGH
            }

            // The fixed id 0 makes each new message replace the notification already shown rather
            // than stack beside it.
            notificationManager.notify(0, notificationBuilder.build())

        }
    }

}
