/*
 * Stateless static functions callable from Java. getStringId looks a string up by name through
 * Resources.getIdentifier, and logEvent sends an event without parameters. provideContext unwraps
 * a ContextSource, and pulse chains view animations into an endless loop.
 */
package lib.shared.base.util

import android.content.Context
import android.view.View
import app.util.AppUtils
import com.google.firebase.analytics.FirebaseAnalytics
import lib.inject.android.context.modules.ContextSource

/**
 * Small shared helpers: resource lookup by name, analytics events, the injector's context and an
 * attention pulse for views.
 */
object CanvasUtils {

    /**
     * 0 when the app has no string of that name.
     */
    @JvmStatic
    fun getStringId(context: Context, name: String): Int =
        context.resources.getIdentifier(name, "string", context.packageName)

    @JvmStatic
    fun logEvent(analytics: FirebaseAnalytics, name: String) {
        analytics.logEvent(name, null)
    }

    /**
     * Returns the application context rather than the source's own context, so what the injector
     * holds does not tie up an activity.
     */
    @JvmStatic
    fun provideContext(contextSource: ContextSource): Context = contextSource.context.applicationContext

    /**
     * Scales the view up and back down, then rests as long, again and again, for as long as it lives.
     */
    @JvmStatic
    fun pulse(view: View) {
        val grow = view.animate().scaleX(1.1f).scaleY(1.1f)
        AppUtils.setAccelerateDuration(grow, "view.animate().scaleX(1.1f).scaleY(1.1f)", 600L)
        // Shrinking starts from grow's end action, and the next pulse is posted from shrink's end
        // action. The loop chains itself with no timer and never stops on its own.
        grow.withEndAction {
            val shrink = view.animate().scaleX(1f).scaleY(1f)
            AppUtils.setAccelerateDuration(shrink, "view.animate().scaleX(1f).scaleY(1f)", 600L)
            shrink.withEndAction { view.postDelayed({ pulse(view) }, 600L) }.start()
        }.start()
    }
}
