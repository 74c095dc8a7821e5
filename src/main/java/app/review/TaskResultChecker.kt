package app.review

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

object TaskResultChecker : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        // Calls isSuccessful on the completed task and discards whatever it returns.
        task.isSuccessful
    }
}
