// Stand-in for Firebase Cloud Messaging's service (a service that can't be had here): a message
// arrives as this service's start intent, its extras laid out as FCM delivers them
// ("gcm.notification.body" etc. for the notification part, any other extra a data key), and is
// handed to onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    /**
     * Never called in this stub, while Firebase calls it when the registration token changes.
     */
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.extras?.let { onMessageReceived(RemoteMessage(it)) }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}
