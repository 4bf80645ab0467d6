/*
 * Drives MainActivity through its real views under Robolectric, clicking each control and checking
 * what the screen shows. The activity is built lazily on first use, so a test can move the default
 * time zone before the activity is created; the zone is put back after each test. Time texts are
 * checked against the time formatted both before and after the action, since a second may pass in
 * between.
 */
package com.meldatro.apps.digitaltableclock

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.BatteryManager
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.util.AppUtils
import com.google.android.material.slider.Slider
import com.meldatro.apps.digitaltableclock.ui.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToneGenerator
import java.time.Duration
import java.util.Calendar
import java.util.TimeZone

/** Jobs 4 and 5: the clock texts and each control of the main screen, clicked through its view. */
class MainActivityTest : AppTest() {
    private val defaultZone = TimeZone.getDefault()
    /**
     * Lazy, so that setLocalHour can run before setup creates the activity and its first draw
     * reads the hour.
     */
    private val controller by lazy { Robolectric.buildActivity(MainActivity::class.java).setup() }
    private val activity get() = controller.get()

    @After
    fun restoreZone() = TimeZone.setDefault(defaultZone)

    private fun view(id: Int): View = activity.findViewById(id)

    private fun text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * performClick returns true only when a click listener ran, so this also checks that the view
     * is wired.
     */
    private fun click(id: Int) = assertTrue(view(id).performClick())

    private fun isShown(id: Int) = view(id).visibility == View.VISIBLE

    /** Puts the device in the zone where the hour now is the given one. */
    private fun setLocalHour(hour: Int) {
        // Example: at 13:00 UTC, asking for hour 15 gives an offset of (15 - 13) * 3,600,000 ms,
        // which is two hours, so local time reads 15 with the same minutes.
        val utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)
        // A GMT zone has no daylight saving, so the raw offset alone sets the local hour.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+0").apply { rawOffset = (hour - utcHour) * 3_600_000 })
    }

    /** Asserts the text shows the time formatted with the pattern, taken before or after the click. */
    private fun assertTime(id: Int, pattern: String, action: () -> Unit) {
        val before = AppUtils.formatDate(System.currentTimeMillis(), pattern)
        action()
        val after = AppUtils.formatDate(System.currentTimeMillis(), pattern)
        // When neither sample matches, the message shows the actual text.
        assertTrue(text(id), text(id) == before || text(id) == after)
    }

    @Test
    fun clockTextsFollowTheTwelveOrTwentyFourHourAndSecondsSettings() {
        setLocalHour(15)
        // Reading activity inside the action creates it, so its first draw falls between the two
        // samples.
        assertTime(R.id.secondsTimeText, "hh:mm:ss") { activity }
        // The hour may have turned since setLocalHour.
        assertTrue(text(R.id.secondsTimeText).matches(Regex("0[34]:.*")))
        // The defaults are 12-hour with seconds, so hour 15 shows as 03 with the PM tag.
        assertEquals("PM", text(R.id.tagTextView))
        assertTrue(isShown(R.id.secondsTimeText) && !isShown(R.id.timeText) && isShown(R.id.tagTextView))

        // Switching to 24-hour mode makes timePattern turn hh into HH.
        assertTime(R.id.secondsTimeText, "HH:mm:ss") { click(R.id.hour24Button) }
        assertTrue(text(R.id.secondsTimeText).matches(Regex("1[56]:.*")))
        assertTrue(!isShown(R.id.tagTextView))

        // Turning seconds off swaps which time text is shown, and that text has no :ss.
        assertTime(R.id.timeText, "HH:mm") { click(R.id.secondsButton) }
        assertTrue(isShown(R.id.timeText) && !isShown(R.id.secondsTimeText))
        assertTime(R.id.timeText, "hh:mm") { click(R.id.hour24Button) }
        assertTime(R.id.dateText, "MM/dd EEE") { }
    }

    @Test
    fun toggleButtonsShowAndHideTheirParts() {
        // Sent before the lazy activity exists, so its first draw already reads it through the
        // null-receiver lookup: 40 of 50 gives 80%.
        app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50)
        )
        assertEquals("80%", text(R.id.battery_tv))
        assertTrue(isShown(R.id.battery_tv))
        click(R.id.batteryButton)
        assertTrue(!isShown(R.id.battery_tv))

        click(R.id.dateButton)
        assertTrue(!isShown(R.id.dateText))
        click(R.id.dateButtonAlt)
        assertTrue(isShown(R.id.dateText))

        // The pattern setting is on by default.
        assertEquals("PATTERN ON", text(R.id.patternToggleButton))
        click(R.id.patternToggleButton)
        assertEquals("PATTERN OFF", (view(R.id.patternToggleButton) as Button).text)
        assertTrue(!isShown(R.id.backgroundPatternIv))

        // The menu button toggles only the menu, while the full-screen view hides or shows both
        // bars together.
        click(R.id.menuButton)
        assertTrue(!isShown(R.id.menuScrollView) && isShown(R.id.topLayout))
        click(R.id.menuButton)
        click(R.id.fullScreenView)
        assertTrue(!isShown(R.id.menuScrollView) && !isShown(R.id.topLayout))
        click(R.id.fullScreenView)
        assertTrue(isShown(R.id.menuScrollView) && isShown(R.id.topLayout))
    }

    @Test
    fun colourMirrorAndOrientationButtonsChangeTheScreen() {
        val textColors = activity.resources.getIntArray(R.array.text_colors)
        val backgroundColors = activity.resources.getIntArray(R.array.background_colors)
        click(R.id.textColorButton)
        // One click moves the index from 0 to 1; size - 1 more clicks wrap it back round to 0.
        assertEquals(textColors[1], (view(R.id.dateText) as TextView).currentTextColor)
        repeat(textColors.size - 1) { click(R.id.textColorButton) }
        assertEquals(textColors[0], (view(R.id.secondsTimeText) as TextView).currentTextColor)

        // The background colour is read from the content view's parent.
        val root = view(R.id.content).parent as View
        assertEquals(backgroundColors[0], (root.background as ColorDrawable).color)
        click(R.id.backgroundColorButton)
        assertEquals(backgroundColors[1], (root.background as ColorDrawable).color)

        click(R.id.reverseButton)
        assertEquals(-1f, view(R.id.content).scaleX)
        click(R.id.reverseButton)
        assertEquals(1f, view(R.id.content).scaleX)

        // Landscape is on by default, so the first click turns the screen to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.requestedOrientation)
        click(R.id.orientationButton)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun linksExitBrightnessAndBanner() {
        click(R.id.blogButton)
        assertEquals(activity.getString(R.string.blog_url), shadowOf(activity).nextStartedActivity.dataString)
        click(R.id.privacyPolicyButton)
        val privacy = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to activity.getString(R.string.privacy_policy_url), privacy.action to privacy.dataString)

        // Setting the value fires the slider's change listener, which writes the window
        // brightness.
        activity.findViewById<Slider>(R.id.lightSlider).value = 0.25f
        assertEquals(0.25f, activity.window.attributes.screenBrightness)

        val banner = activity.findViewById<android.view.ViewGroup>(R.id.adLayout).getChildAt(0)
        val density = activity.resources.displayMetrics.density
        // The banner is expected to be 50 dp high.
        assertEquals(Math.round(50 * density), banner.height)

        click(R.id.exitButton)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun hourlyBeepSoundsWhenANewHourBegins() {
        // The first draw has already recorded hour 10, so turning the beep on and letting one tick
        // pass plays nothing.
        setLocalHour(10)
        click(R.id.beepButton)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(ShadowToneGenerator.getPlayedTones().isEmpty())
        // Moving the zone an hour ahead makes the next tick see a new hour and play one tone.
        setLocalHour(11)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size)
    }

    @Test
    fun settingsSurviveRecreatingTheScreen() {
        click(R.id.hour24Button)
        click(R.id.secondsButton)
        // Recreating builds a new activity and presenter, but the settings come back from
        // preferences.
        controller.recreate()
        assertTrue(!isShown(R.id.tagTextView) && isShown(R.id.timeText) && !isShown(R.id.secondsTimeText))
        // No ":dd:" group means the shown time has no seconds.
        assertTrue(!text(R.id.timeText).contains(Regex(":\\d\\d:")))
    }
}
