package app.notification

import android.app.NotificationManager
import app.notification.builder.NotificationBuilder

/**
 * The builder is an interface, so notification content can change without touching the manager.
 */
class NotificationHelper(
    val notificationManager: NotificationManager,
    val notificationBuilder: NotificationBuilder
)
