/*
 * Runs the Play in-app review flow and logs each stage to Firebase Analytics. It first requests
 * review info, then launches the flow with that info, and hands completion to
 * ReviewFinishedListener. All callbacks run on the main thread.
 */
package app.review

import android.app.Activity
import android.content.Context
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date

object InAppReview {

    /**
     * Reads the date string from the private "smilarPreferences" file. If the key is unset, it
     * falls back to today's date. That fallback is computed on every call.
     */
    fun getLastAnalyseDate(context: Context): String? {
        return context.getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE).getString(
            "LAST_ANALYSE_DATE",
            formatToday()
        )
    }

    /**
     * Uses the default locale, with a two-digit day and month and a four-digit year.
     */
    fun formatToday(): String = SimpleDateFormat("dd/MM/yyyy").format(Date())

    fun requestInAppReview(activity: Activity, firebaseAnalytics: FirebaseAnalytics) {
        firebaseAnalytics.logEvent("in_app_review_try", null)
        // Falls back to the activity itself when it has no application context.
        val context = activity.applicationContext ?: activity
        val manager = ReviewManagerFactory.create(context)
        val requestReviewTask: Task<ReviewInfo> = manager.requestReviewFlow()
        // On failure, only an error event is logged and no review UI is launched.
        val requestInfoOperation = OnCompleteListener<ReviewInfo> { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val launchReviewTask: Task<Void> = manager.launchReviewFlow(activity, reviewInfo)
                // Completion is recorded whether or not the launch task succeeded, because
                // ReviewFinishedListener never inspects the task.
                launchReviewTask.addOnCompleteListener(
                    TaskExecutors.MAIN_THREAD,
                    ReviewFinishedListener(activity, firebaseAnalytics)
                )
            } else {
                firebaseAnalytics.logEvent("error_in_app_review", null)
            }
        }
        // Using the main-thread executor lets the callback call launchReviewFlow with the
        // activity.
        requestReviewTask.addOnCompleteListener(TaskExecutors.MAIN_THREAD, requestInfoOperation)
    }
}
