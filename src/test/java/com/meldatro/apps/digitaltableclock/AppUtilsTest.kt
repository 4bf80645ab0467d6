/*
 * Checks AppUtils against the running application. Preferences read back what was written and fall
 * back to the given default for a missing key, while a null context gives fixed zero or empty
 * results whatever the default. The tests also cover string lookup by resource name, date
 * formatting, and display metrics and the banner width measured from an activity's screen.
 */
package com.meldatro.apps.digitaltableclock

import android.hardware.display.DisplayManager
import android.view.Display
import app.util.AppUtils
import com.meldatro.apps.digitaltableclock.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import java.util.Calendar

class AppUtilsTest : AppTest() {
    @Test
    fun prefsKeepWhatIsSetAndGiveFixedResultsWithoutAContext() {
        AppUtils.setBooleanPref(app, "b", true)
        AppUtils.setIntPref(app, "i", 7)
        AppUtils.setFloatPref(app, "f", 0.5f)
        AppUtils.setStringPref(app, "s", "text")
        assertTrue(AppUtils.getBooleanPref(app, "b", false))
        assertEquals(7, AppUtils.getIntPref(app, "i", 0))
        assertEquals(0.5f, AppUtils.getFloatPref(app, "f", 0f))
        assertEquals("text", AppUtils.getStringPref(app, "s", null))
        // A key that was never written returns the default passed in.
        assertEquals(3, AppUtils.getIntPref(app, "missing", 3))

        // With no context the default is ignored: false, 0, 0f and an empty string come back.
        assertFalse(AppUtils.getBooleanPref(null, "b", true))
        assertEquals(0, AppUtils.getIntPref(null, "i", 3))
        assertEquals(0f, AppUtils.getFloatPref(null, "f", 1f))
        assertEquals("", AppUtils.getStringPref(null, "s", "default"))
    }

    @Test
    fun stringByNameIsEmptyForAMissingName() {
        assertEquals("Digital Table Clock", AppUtils.getStringByName(app, "app_name"))
        assertEquals("", AppUtils.getStringByName(app, "no_such_string"))
    }

    @Test
    fun formatDateUsesThePattern() {
        // Calendar.set leaves the milliseconds as they were, but the pattern does not show them.
        val time = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5, 14, 7, 9) }.timeInMillis
        // hh is the 12-hour field, so hour 14 shows as 02, and the a field adds PM.
        assertEquals("2024-03-05 02:07:09 PM", AppUtils.formatDate(time, "yyyy-MM-dd hh:mm:ss a"))
    }

    @Test
    fun displayMetricsAndAdSizeSpanTheScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val metrics = AppUtils.getDisplayMetrics(app.createDisplayContext(app.getSystemService(DisplayManager::class.java).getDisplay(Display.DEFAULT_DISPLAY)))
        assertEquals(activity.resources.displayMetrics.widthPixels, metrics.widthPixels)
        val adWidth = AppUtils.getAdSize(activity).getWidthInPixels(activity)
        // The banner may be up to one density unit narrower than the screen, but never wider.
        assertTrue(adWidth in metrics.widthPixels - metrics.density.toInt()..metrics.widthPixels)
        // The application context has no display: zero metrics, no exception.
        assertEquals(0, AppUtils.getDisplayMetrics(app).widthPixels)
    }
}
