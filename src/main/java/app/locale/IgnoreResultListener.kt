/*
 * Completion listener for void tasks that does nothing when a task finishes.
 */
package app.locale

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

object IgnoreResultListener : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
    }
}
