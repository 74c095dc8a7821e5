/*
 * Supplies the alarm broadcast receiver and the application with the alarm scheduler, notification
 * helper and analytics objects they use. The AlarmManager, NotificationManager, builder, helper
 * and analytics instance are each built lazily, at most once per injector, from the context
 * returned by CanvasUtils.provideContext, and are then reused. injectReceiver sets three of the
 * receiver's fields, while injectApplication sets only the scheduler.
 */
package app.notification.di

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import app.alarm.AlarmReceiverIntentFactory
import app.alarm.AlarmScheduler
import app.notification.NotificationHelper
import app.notification.builder.DefaultNotificationBuilder
import app.notification.builder.NotificationBuilder
import lib.inject.android.context.modules.ContextSource
import lib.shared.base.util.CanvasUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixnonia.lookalikemomordadsimilarityparents.app.LookALikeApplication
import com.ixnonia.lookalikemomordadsimilarityparents.internal.localnotification.alarm.AlarmBroadcastReceiver

class NotificationInjector(
    private val contextSource: ContextSource,
    module: InjectorModule
) : InjectorBase() {

    /**
     * Creates instances with application context.
     */
    private val alarmManagerCache by lazy { CanvasUtils.provideContext(contextSource).getSystemService(AlarmManager::class.java) }

    /**
     * The name-based lookup returns an untyped value, so the cast throws if the result is null or
     * not a NotificationManager.
     */
    private val notificationManagerCache by lazy { CanvasUtils.provideContext(contextSource).getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager }

    private val notificationBuilderCache by lazy { DefaultNotificationBuilder() }

    /**
     * The initializer calls notificationManager() and notificationBuilder(), so those
     * caches are filled first.
     */
    private val notificationHelperCache by lazy { NotificationHelper(notificationManager(), notificationBuilder()) }

    /**
     * The first access ties analytics to the context from contextSource, and every later injection
     * reuses that same instance.
     */
    private val analyticsCache by lazy { FirebaseAnalytics.getInstance(CanvasUtils.provideContext(contextSource)) }

    /*
     * Public Api members.
     */

    override fun injectReceiver(receiver: AlarmBroadcastReceiver) {
        receiver.run {
            // Each injection gets its own AlarmScheduler, but the helper and analytics on the next
            // lines are shared by every receiver this injector fills.
            alarmScheduler = alarmScheduler()
            notificationSender = notificationHelperCache
            firebaseAnalytics = analyticsCache
        }
    }

    override fun injectApplication(application: LookALikeApplication) {
        application.run {
            alarmScheduler = alarmScheduler()
        }
    }

    /**
     * A new scheduler and intent factory are built on every call, all wrapping the single cached
     * AlarmManager; the !! throws if that service lookup returned null.
     */
    fun alarmScheduler(): AlarmScheduler {
        return AlarmScheduler(
            alarmManager = alarmManagerCache!!,
            alarmIntent = AlarmReceiverIntentFactory())
    }

    /**
     * Returns the same lazily built builder on every call, the one the helper's initializer also
     * receives.
     */
    fun notificationBuilder(): NotificationBuilder {
        return notificationBuilderCache
    }

    fun notificationManager(): NotificationManager {
        return notificationManagerCache
    }
}
