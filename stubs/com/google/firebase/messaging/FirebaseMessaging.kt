// Stand-in for Firebase Cloud Messaging topics (a service that can't be had here): the topics this
// device is subscribed to are kept in `topics`; each change completes at once.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseMessaging private constructor() {
    /**
     * Not part of the Firebase Messaging API: these are the subscribed topics, kept for tests to
     * read.
     */
    val topics = linkedSetOf<String>()

    fun subscribeToTopic(topic: String): Task<Void> {
        topics.add(topic)
        return Tasks.forResult(null)
    }

    fun unsubscribeFromTopic(topic: String): Task<Void> {
        topics.remove(topic)
        return Tasks.forResult(null)
    }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseMessaging =
            FirebaseApp.getInstance().component(FirebaseMessaging::class.java) { FirebaseMessaging() }
    }
}
