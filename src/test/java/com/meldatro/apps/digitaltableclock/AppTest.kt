package com.meldatro.apps.digitaltableclock

import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.meldatro.apps.digitaltableclock.application.BaseApplication
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import timber.log.Timber

/**
 * Runs a test on the app as the manifest joins it, the Application first, and does what Android
 * does besides: it creates the manifest's ProcessLifecycleOwner provider. The process-wide state
 * that outlives a Robolectric test (Koin, ProcessLifecycleOwner, Timber) is put back after each.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    protected val app get() = RuntimeEnvironment.getApplication() as BaseApplication

    /** What the app logged through Timber during the test. */
    protected val logs = mutableListOf<String>()

    @Before
    fun startProcess() {
        // Initialises ProcessLifecycleOwner, which otherwise never follows the activities.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        // Collects every message, whatever its priority or tag.
        Timber.plant(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                logs += message
            }
        })
    }

    @After
    fun endProcess() {
        // Planted trees would otherwise pile up across tests.
        Timber.uprootAll()
        // The next test's Application starts Koin again, which fails while it is still running.
        stopKoin()
        val owner = ProcessLifecycleOwner.get()
        // Each test gets a new application, so the old one must stop observing.
        owner.lifecycle.removeObserver(app)
        (owner.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.CREATED
        // Resets private fields by reflection; the names must match the lifecycle library's
        // fields.
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true)
            .forEach { (name, value) ->
                ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
            }
    }
}
