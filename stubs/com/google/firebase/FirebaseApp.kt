// Stand-in for FirebaseApp (a service that can't be had here): the default app of the running
// application, holding one instance of each Firebase service the app uses.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {
    private val components = HashMap<Class<*>, Any>()

    internal fun <T : Any> component(type: Class<T>, create: () -> T): T =
        type.cast(components.getOrPut(type, create))!!

    companion object {
        private var default: FirebaseApp? = null

        /** A new application (as each Robolectric test has) gets a new default app and services. */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp {
            val application = context.applicationContext ?: context
            // Needs no options here, while Firebase reads them from the app's resources and
            // returns null when they are missing.
            val app = default?.takeIf { it.applicationContext === application } ?: FirebaseApp(application)
            default = app
            return app
        }

        @JvmStatic
        fun getInstance(): FirebaseApp = default ?: throw IllegalStateException(
            "Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first."
        )
    }
}
