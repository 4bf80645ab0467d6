package tasks

import kotlinx.coroutines.suspendCancellableCoroutine
import s6.a_2
import s6.e_2
import s6.j_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Waits for the task to complete, suspending until it completes.
 *
 * @throws CancellationException if this task is cancelled.
 */
public suspend fun <T> j_2<T>.await(): T = awaitWithToken(null)

/**
 * Waits for the task to complete, suspending until it completes. If the task is
 * cancelled, a [CancellationException] is thrown.
 */
public suspend fun <T> j_2<T>.awaitWithToken(token: a_2?): T =
    if (n()) {
        // The j() result is checked before m(), so it wins over the cancellation branch.
        j()?.let {
            throw it
        }

        if (m()) {
            throw CancellationException("Task $this was cancelled normally.")
        }

        k()
    } else {
        suspendCancellableCoroutine { cont ->
            val listener = e_2<T> { task ->
                task.j()?.let {
                    cont.resumeWithException(it)
                } ?: run {
                    if (task.m()) {
                        // Cancelling the continuation makes the suspended caller see a
                        // CancellationException.
                        cont.cancel()
                    } else {
                        cont.resume(task.k())
                    }
                }
            }
            // With DirectExecutor, the listener resumes the coroutine on whichever thread invokes
            // it.
            b(DirectExecutor, listener)
        }
    }
