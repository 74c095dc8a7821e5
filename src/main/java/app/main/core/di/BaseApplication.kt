/*
 * The injector is built from a ContextSource over this application and an InjectorModule. onCreate
 * injects only after Application's own onCreate has run.
 */
package app.main.core.di

import android.app.Application
import app.notification.di.InjectorBase
import app.notification.di.InjectorModule
import app.notification.di.NotificationInjector
import com.ixnonia.lookalikemomordadsimilarityparents.app.LookALikeApplication
import lib.inject.android.context.modules.ContextSource

/**
 * Holds the app's one injector and injects the application before a subclass's onCreate goes on.
 */
abstract class BaseApplication : Application() {

    /**
     * Kotlin's lazy is synchronized by default, so even concurrent first reads build only one
     * instance.
     */
    val injector: InjectorBase by lazy { NotificationInjector(ContextSource(this), InjectorModule()) }

    override fun onCreate() {
        super.onCreate()
        injector.injectApplication(this as LookALikeApplication)
    }
}
