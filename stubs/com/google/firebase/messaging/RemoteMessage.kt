// Stand-in for FCM's RemoteMessage (a service that can't be had here): read from the extras a
// message is delivered with; "gcm.notification.*" keys form the notification part, the keys that
// are not "gcm."/"google." ones are the data.
package com.google.firebase.messaging

import android.os.Bundle

class RemoteMessage(private val extras: Bundle) {
    @Suppress("DEPRECATION")
    val data: Map<String, String> by lazy {
        // Here from and collapse_key count as data, while FCM leaves them out.
        extras.keySet().filter { !it.startsWith("gcm.") && !it.startsWith("google.") }
            .mapNotNull { key -> extras.get(key)?.let { key to it.toString() } }.toMap()
    }

    val notification: Notification?
        get() = if (extras.keySet().any { it.startsWith("gcm.notification.") })
            Notification(extras.getString("gcm.notification.body")) else null

    class Notification(val body: String?)
}
