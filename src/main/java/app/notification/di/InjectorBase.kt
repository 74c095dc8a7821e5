/*
 * Declares the two injection calls the app makes: one for the application at startup and one for
 * the alarm receiver on each broadcast. BaseApplication's NotificationInjector implements them.
 */
package app.notification.di

import com.ixnonia.lookalikemomordadsimilarityparents.app.LookALikeApplication
import com.ixnonia.lookalikemomordadsimilarityparents.internal.localnotification.alarm.AlarmBroadcastReceiver

/**
 * The inject calls an injector answers: each fills the target's @Inject fields.
 */
abstract class InjectorBase {
    abstract fun injectReceiver(receiver: AlarmBroadcastReceiver)
    abstract fun injectApplication(application: LookALikeApplication)
}
