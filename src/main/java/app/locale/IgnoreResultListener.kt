package app.locale

import b.f.a.b.o.e_2
import b.f.a.b.o.j_2

object IgnoreResultListener : e_2<Void> {
    /**
     * Does nothing: the task's result and any failure are both dropped.
     */
    override fun a(task: j_2<Void>) {
    }
}
