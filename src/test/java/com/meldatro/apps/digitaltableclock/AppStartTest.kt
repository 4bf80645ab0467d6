/*
 * Runs the app's start-up path under Robolectric. It covers the notification channel and Koin set
 * up at start, the launch through the splash into the main screen, the splash's close button, and
 * the counter in preferences that decides on which returns to the foreground an app-open ad is
 * due. The tests read and write the counter directly to set up and check each case.
 */
package com.meldatro.apps.digitaltableclock

import ads.AdConfig
import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import app.util.AppUtils
import com.meldatro.apps.digitaltableclock.application.BaseApplication
import com.meldatro.apps.digitaltableclock.ui.main.MainActivity
import com.meldatro.apps.digitaltableclock.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import presenter.MainPresenter
import java.time.Duration

/** Jobs 1 to 3: the app's start, the splash screen and the app-open ad. */
class AppStartTest : AppTest() {
    /**
     * Preference key of the counter that each launch or return to the foreground advances.
     */
    private val counterKey = "RANDOM_OPEN_AD_COUNT"

    @Test
    fun startCreatesTheNotificationChannelAndKoin() {
        val channel = app.getSystemService(NotificationManager::class.java).getNotificationChannel("DEFAULT_NOTIFICATION")
        assertEquals("digitaltableclock", channel.group)
        // Resolving the presenter shows that Koin was started with the module that provides it.
        assertNotNull(GlobalContext.get().get<MainPresenter>())
    }

    @Test
    fun launcherActivityGoesOnToTheMainScreen() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Exactly one activity was started: the second call finds nothing left.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(splash.isFinishing)
        // Counted once, by the splash's showRandomOpenAd, not again by the process's onStart.
        assertEquals(2, AppUtils.getIntPref(app, counterKey, 0))
    }

    @Test
    fun closeButtonOpensTheMainScreenAtOnce() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.progressBar).visibility)
        splash.findViewById<View>(R.id.closeButton).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun appOpenAdShowsOnEveryNthReturnToTheForeground() {
        val interval = AdConfig.getRandomInterstitialCount()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        AppUtils.setIntPref(app, counterKey, 1)
        val shownOn = mutableListOf<Int>()
        // The counter starts at 1, and each of the 2 * interval stop-and-restart cycles adds one
        // to it, which the assertion inside the loop checks.
        for (count in 1..2 * interval) {
            logs.clear()
            main.pause().stop()
            // Idling a second lets the process lifecycle dispatch its delayed pause and stop, so
            // that the restart counts as a new return to the foreground.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            main.restart().resume()
            // Lets work posted by the return run before the logs are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            assertEquals(count + 1, AppUtils.getIntPref(app, counterKey, 0))
            // Only the returns whose logs contain the ad-shown callback count as showings.
            if ("onAdShowedFullScreenContent." in logs) shownOn += count
        }
        // The first due return finds no ad ready and loads one; the next shows it.
        assertEquals(listOf(2 * interval), shownOn)
    }

    @Test
    fun failedAdLoadStillLetsTheSplashGoOn() {
        // Under another package name the ad unit id's string is not found: the unit id is empty.
        val activity = Robolectric.buildActivity(OtherPackageActivity::class.java).create().get()
        // Presets the counter so that this call finds an ad due, which the returned value then
        // confirms.
        AppUtils.setIntPref(app, counterKey, AdConfig.getRandomInterstitialCount())
        var completed = false
        val due = app.showRandomOpenAd(activity, object : BaseApplication.OnShowAdCompleteListener {
            override fun onShowAdComplete() {
                completed = true
            }
        })
        // Both results together show that the splash is not left waiting when the ad fails to
        // load.
        assertTrue(due && completed)
        assertTrue(logs.any { it.startsWith("onAdFailedToLoad") })
    }

    class OtherPackageActivity : Activity() {
        override fun getPackageName() = "com.example.other"
    }
}
