package tasks

import kotlinx.coroutines.suspendCancellableCoroutine
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Waits for the task to complete, suspending until it completes.
 *
 * @throws CancellationException if this task is cancelled.
 */
public suspend fun <T> Task<T>.await(): T = awaitWithToken(null)

/**
 * Waits for the task to complete, suspending until it completes. If the task is
 * cancelled, a [CancellationException] is thrown.
 */
public suspend fun <T> Task<T>.awaitWithToken(token: CancellationToken?): T =
    if (isComplete) {
        // The exception is checked before isCanceled, so it wins over the cancellation branch.
        exception?.let {
            throw it
        }

        if (isCanceled) {
            // This is the same type as the coroutines' CancellationException, so callers see it as
            // a cancellation.
            throw CancellationException("Task $this was cancelled normally.")
        }

        result
    } else {
        // Suspends only for a task that is not complete yet.
        suspendCancellableCoroutine { cont ->
            val listener = OnCompleteListener<T> { task ->
                task.exception?.let {
                    // The task's failure is rethrown to the suspended caller.
                    cont.resumeWithException(it)
                } ?: run {
                    if (task.isCanceled) {
                        // Cancelling the continuation makes the suspended caller see a
                        // CancellationException.
                        cont.cancel()
                    } else {
                        cont.resume(task.result)
                    }
                }
            }
            // With DirectExecutor, the listener resumes the coroutine on whichever thread invokes
            // it.
            addOnCompleteListener(DirectExecutor, listener)
        }
    }
