// Stand-in for Firebase Analytics (a service that can't be had here): each logged event is kept, in
// order, in `events` and written to the Android log; nothing is sent anywhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.FirebaseApp

class FirebaseAnalytics private constructor() {
    /**
     * Not part of the Firebase Analytics API: these are the logged names, kept for tests to read.
     */
    val events = mutableListOf<String>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name)
        Log.i("FirebaseAnalytics", "Logging event: name=$name, params=$params")
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics =
            FirebaseApp.initializeApp(context).component(FirebaseAnalytics::class.java) { FirebaseAnalytics() }
    }
}
