package presenter

import android.content.Context
import app.util.AppUtils
import java.util.Calendar

/**
 * The main clock screen's settings, kept in the app's preferences so that they outlive the screen,
 * and the rules that turn them into what the screen shows.
 */
class MainPresenter(private val context: Context) {
    /**
     * -1 until the first isNewHour call, so that call reports no new hour.
     */
    private var lastHour = -1

    /**
     * 1f, the full window brightness, until the slider stores another value.
     */
    var brightness: Float
        get() = AppUtils.getFloatPref(context, KEY_BRIGHTNESS, 1f)!!
        set(value) = AppUtils.setFloatPref(context, KEY_BRIGHTNESS, value)

    /**
     * getValue throws for a key without a default, such as the colour keys.
     */
    fun isOn(key: String): Boolean = AppUtils.getBooleanPref(context, key, DEFAULTS.getValue(key))

    fun toggle(key: String) {
        AppUtils.setBooleanPref(context, key, !isOn(key))
    }

    fun colorIndex(key: String): Int = AppUtils.getIntPref(context, key, 0)

    /** Steps the colour setting to the next of count colours, back to the first after the last. */
    fun nextColor(key: String, count: Int) {
        // Count must be positive. With 3 colours, index 2 steps to (2 + 1) % 3 = 0.
        AppUtils.setIntPref(context, key, (colorIndex(key) + 1) % count)
    }

    /**
     * The pattern a clock text is formatted with, from the one its view's tag holds: hours of 0 to
     * 23 in 24-hour mode, and without the seconds unless withSeconds.
     */
    fun timePattern(tagPattern: String, withSeconds: Boolean): String {
        // In 24-hour mode "hh:mm:ss" becomes "HH:mm:ss".
        val pattern = if (isOn(KEY_24_HOUR)) tagPattern.replace("hh", "HH") else tagPattern
        // Without seconds, "HH:mm:ss" becomes "HH:mm".
        return if (withSeconds) pattern else pattern.replace(":ss", "")
    }

    /** The battery level in percent, from the level and scale of ACTION_BATTERY_CHANGED. */
    fun batteryText(level: Int, scale: Int): String = "${level * 100 / scale}%"

    /** True on the first call in each new hour, none on the very first call. */
    fun isNewHour(time: Long): Boolean {
        // The hour of the day in the default time zone, 0 to 23.
        val hour = Calendar.getInstance().apply { timeInMillis = time }.get(Calendar.HOUR_OF_DAY)
        // Hours 10 then 11 give true; 11 again gives false.
        val isNew = lastHour != -1 && hour != lastHour
        lastHour = hour
        return isNew
    }

    companion object {
        const val KEY_24_HOUR = "HOUR_24"
        const val KEY_SECONDS = "SHOW_SECONDS"
        const val KEY_DATE = "SHOW_DATE"
        const val KEY_BATTERY = "SHOW_BATTERY"
        const val KEY_PATTERN = "SHOW_PATTERN"
        const val KEY_REVERSE = "REVERSE"
        const val KEY_LANDSCAPE = "LANDSCAPE"
        const val KEY_BEEP = "HOURLY_BEEP"
        const val KEY_TEXT_COLOR = "TEXT_COLOR_INDEX"
        const val KEY_BACKGROUND_COLOR = "BACKGROUND_COLOR_INDEX"
        const val KEY_BRIGHTNESS = "BRIGHTNESS"

        private val DEFAULTS = mapOf(
            KEY_24_HOUR to false,
            KEY_SECONDS to true,
            KEY_DATE to true,
            KEY_BATTERY to true,
            KEY_PATTERN to true,
            KEY_REVERSE to false,
            KEY_LANDSCAPE to true,
            KEY_BEEP to false
        )
    }
}
