package app.review

import android.app.Activity
import android.content.Context
import android.content.Intent
import b.f.a.d.a.g.c
import b.f.a.d.a.g.e_2
import b.f.a.d.a.g.g_2
import b.f.a.d.a.i.a_2
import b.f.a.d.a.i.n_2
import b.f.a.d.a.i.r_2
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Date

object InAppReview {

    /**
     * Falls back to today's date when nothing is stored, in the same dd/MM/yyyy form that
     * formatToday produces.
     */
    fun getLastAnalyseDate(context: Context): String? {
        return context.getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE).getString(
            "LAST_ANALYSE_DATE",
            formatToday()
        )
    }

    /**
     * Uses the device's default locale and time zone, with the day first.
     */
    fun formatToday(): String = SimpleDateFormat("dd/MM/yyyy").format(Date())

    fun requestInAppReview(activity: Activity, fireaseAnalytics: FirebaseAnalytics) {
        fireaseAnalytics.a("in_app_review_try", null)
        PlayCoreDialogWrapperActivity.a(activity)
        // Falls back to the activity itself when applicationContext is null.
        val context = activity.applicationContext ?: activity
        val manager = c(g_2(context))
        val reviewService = manager.a
        g_2.c.a(4, "requestInAppReview (%s)", arrayOf<Any?>(reviewService.b))
        val requestSource = n_2<ReviewInfo>()
        reviewService.a.b(e_2(reviewService, requestSource, requestSource))
        val requestReviewTask: r_2<ReviewInfo> = requestSource.a
        // Runs when the info request completes; on failure only an analytics event is logged and
        // no review flow is started.
        val requestInfoOperation = a_2<ReviewInfo> { task ->
            if (task.g()) {
                val reviewInfo = task.f()
                val flow = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
                flow.putExtra(
                    "confirmation_intent",
                    (reviewInfo as b.f.a.d.a.g.a_2).f
                )
                // Passes the activity's current system UI visibility to the wrapper activity.
                val windowFlags = activity.window.decorView.windowSystemUiVisibility
                flow.putExtra("window_flags", windowFlags)
                val launchSource = n_2<Void>()
                val intent = flow
                intent.putExtra("result_receiver", b.f.a.d.a.g.b_2(manager.b, launchSource))
                activity.startActivity(intent)
                val launchReviewTask: r_2<Void> = launchSource.a
                // The finished listener is attached to the launch task, not the request task, so
                // it fires after the flow and not after the info request.
                launchReviewTask.b.a(
                    b.f.a.d.a.i.g_2(
                        b.f.a.d.a.i.e_2.a,
                        ReviewFinishedListener<Any?>(activity, fireaseAnalytics)
                    )
                )
                launchReviewTask.e()
            } else {
                fireaseAnalytics.a("error_in_app_review", null)
            }
        }
        // The listener is added to the request task before e() is called on it.
        requestReviewTask.b.a(b.f.a.d.a.i.g_2(b.f.a.d.a.i.e_2.a, requestInfoOperation))
        requestReviewTask.e()
    }
}
