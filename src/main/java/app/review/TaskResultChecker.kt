package app.review

import b.f.a.b.o.e_2
import b.f.a.b.o.j_2

object TaskResultChecker : e_2<Boolean> {
    override fun a(task: j_2<Boolean>) {
        // Calls k() on the completed task and discards whatever it returns.
        task.k()
    }
}
