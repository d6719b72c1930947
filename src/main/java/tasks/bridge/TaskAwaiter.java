package tasks.bridge;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlinx.coroutines.CancellableContinuation;

/**
 * A completion listener that resumes a Kotlin coroutine.
 */
public final class TaskAwaiter<TResult> implements OnCompleteListener<TResult> {
    public final CancellableContinuation<Object> continuation;

    public TaskAwaiter(CancellableContinuation<Object> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        Exception e = task.getException();
        // A non-null exception takes precedence and resumes with a failure; only when it is null
        // does isCanceled() choose between cancel and resuming with the result.
        if (e == null) {
            if (task.isCanceled()) {
                continuation.cancel(null);
            } else {
                continuation.resumeWith(task.getResult());
            }
        } else {
            continuation.resumeWith(kotlin.ResultKt.createFailure(e));
        }
    }
}
