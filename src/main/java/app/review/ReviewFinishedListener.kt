package app.review

import android.content.Context
import b.f.a.d.a.i.a_2
import b.f.a.d.a.i.r_2
import com.google.firebase.analytics.FirebaseAnalytics

class ReviewFinishedListener<ResultT>(val context: Context, val analytics: FirebaseAnalytics) : a_2<Void> {
    override fun a(reviewTask: r_2<Void>) {
        // This is logged whenever the task completes; the task's outcome is never checked.
        analytics.a("in_app_review_finished", null)
        val sharedPreferences = context.getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("IS_IN_APP_REVIEW_SHOWED", true)
        editor.apply()
        val now: q.a.a.u.c = q.a.a.b_2()
        val showTime = now.f
        // Same file as above, but the flag and the time are saved by two separate apply() calls,
        // so they are not written together.
        val timePreferences = context.getSharedPreferences("smilarPreferences", Context.MODE_PRIVATE)
        val timeEditor = timePreferences.edit()
        timeEditor.putLong("IN_APP_REVIEW_SHOW_TIME", showTime)
        timeEditor.apply()
    }
}
