/*
 * When the review launch task completes, this logs a finish event and marks the review as shown.
 * It also records the current time in epoch milliseconds in the same preferences file. Each write
 * uses its own editor and is committed asynchronously with apply.
 */
package app.review

import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics

class ReviewFinishedListener(val context: Context, val analytics: FirebaseAnalytics) : OnCompleteListener<Void> {
    override fun onComplete(reviewTask: Task<Void>) {
        analytics.logEvent("in_app_review_finished", null)
        val sharedPreferences = context.getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("IS_IN_APP_REVIEW_SHOWED", true)
        editor.apply()
        // Joda DateTime millis are milliseconds since the Unix epoch.
        val now = org.joda.time.DateTime()
        val showTime = now.millis
        // This is the same file as on the earlier write, so both keys end up together there.
        val timePreferences = context.getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE)
        val timeEditor = timePreferences.edit()
        timeEditor.putLong("IN_APP_REVIEW_SHOW_TIME", showTime)
        timeEditor.apply()
    }
}
