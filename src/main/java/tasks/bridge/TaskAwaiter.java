package tasks.bridge;

import ca.c_2;
import ca.g_2;

import kotlinx.coroutines.i_2;
import kotlinx.coroutines.j_2;

/**
 * A completion listener that resumes a Kotlin coroutine.
 */
public final class TaskAwaiter<TResult> implements c_2 {
    public final i_2<Object> continuation;

    public TaskAwaiter(j_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void a(g_2 task) {
        Exception e = task.g();
        i_2<Object> continuation = this.continuation;
        // A non-null g() takes precedence and is wrapped by kotlin.b_2.a; only when it is null
        // does j() choose between A and m.
        if (e == null) {
            if (task.j()) {
                continuation.A(null);
            } else {
                continuation.m(task.h());
            }
        } else {
            continuation.m(kotlin.b_2.a(e));
        }
    }
}
