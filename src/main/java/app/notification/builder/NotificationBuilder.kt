/*
 * Single-method contract that turns a context and holder into a ready Notification, so
 * NotificationHelper can accept any builder.
 */
package app.notification.builder

import android.app.Notification
import android.content.Context
import app.context.base.BaseContextHolder

fun interface NotificationBuilder {
    fun buildNotification(context: Context, item: BaseContextHolder): Notification
}
