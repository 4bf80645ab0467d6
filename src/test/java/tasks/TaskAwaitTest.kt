/*
 * Checks the suspending await and awaitWithToken extensions on Play Services tasks, driven from
 * runBlocking. A completed task gives its result, and a failed one rethrows its own exception. A
 * cancelled task throws CancellationException, and a task finished later on another thread resumes
 * the waiting coroutine.
 */
package tasks

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import android.app.Application
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.CancellationException
import kotlin.concurrent.thread

/** Under Robolectric, as play-services-tasks needs the main looper; the plain Application suffices. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskAwaitTest {
    @Test
    fun completedTaskGivesItsResultOrThrowsItsException() {
        val done = TaskCompletionSource<String>().apply { setResult("done") }
        assertEquals("done", runBlocking { done.task.await() })

        val error = IllegalStateException("failed")
        val failed = TaskCompletionSource<String>().apply { setException(error) }
        try {
            // A null token is accepted, and the exact exception object set on the source is
            // expected back, not a wrapper.
            runBlocking { failed.task.awaitWithToken(null) }
            fail()
        } catch (e: IllegalStateException) {
            assertSame(error, e)
        }
    }

    @Test(expected = CancellationException::class)
    fun cancelledTaskThrowsCancellation() {
        val cancellation = CancellationTokenSource()
        val source = TaskCompletionSource<String>(cancellation.token)
        cancellation.cancel()
        // The token cancels the task on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // The expected annotation names java.util.concurrent.CancellationException, which kotlinx
        // coroutines' CancellationException aliases on the JVM.
        runBlocking { source.task.await() }
    }

    @Test
    fun taskCompletedLaterOnAnotherThreadResumesTheCaller() {
        val source = TaskCompletionSource<Int>()
        val result = runBlocking {
            thread {
                // The sleep makes it likely that the result arrives after await has suspended, so
                // the test covers resumption rather than an already completed task.
                Thread.sleep(100)
                source.setResult(42)
            }
            source.task.await()
        }
        assertEquals(42, result)
    }
}
