/*
 * Groups stateless helpers for an Android app: sizing an adaptive banner ad from the screen width,
 * formatting dates, reading and writing typed values in one private SharedPreferences file,
 * looking up string resources by name, and reading display metrics. Every preference getter and
 * setter opens the same file by its fixed name, so a value stored by a setter is read back by the
 * matching getter under the same key. No state is kept between calls.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import java.text.SimpleDateFormat
import java.util.Date

class AppUtils {
    companion object Helpers {
        /**
         * Returns an anchored adaptive banner size whose width is the display width converted from
         * pixels to dp.
         */
        fun getAdSize(appCompatActivity: AppCompatActivity): com.google.android.gms.ads.AdSize {
            // Screen width in dp, used as the ad width.
            val display = appCompatActivity.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val widthPixels = outMetrics.widthPixels.toFloat()
            val density = outMetrics.density

            // The division truncates toward zero, for example 1080 px at density 2.625 gives
            // 411.43, so the ad is 411 dp wide.
            val adWidth = (widthPixels / density).toInt()

            // Get the adaptive banner ad size for the current orientation.
            return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                appCompatActivity,
                adWidth
            )
        }

        /**
         * Formats the epoch-millisecond time with the pattern in the device's default locale and
         * time zone; a new formatter is built on each call.
         */
        fun formatDate(time: Long, patternStr: String?): String {
            return SimpleDateFormat(patternStr).format(Date(time))
        }

        fun getBooleanPref(mContext: Context?, key: String?, defValue: Boolean): Boolean {
            // With a null context the method returns false, not defValue.
            var result = false
            val prefsName = "com.meldatro.apps.digitaltableclock"
            if (mContext != null) {
                val settings: SharedPreferences = mContext.getSharedPreferences(
                    prefsName,
                    Context.MODE_PRIVATE
                )
                result = settings.getBoolean(key, defValue)
            }
            return result
        }

        fun getIntPref(mContext: Context?, key: String?, defValue: Int): Int {
            // With a null context the result is 0 whatever defValue is.
            var result = 0
            val prefsName = "com.meldatro.apps.digitaltableclock"
            if (mContext != null) {
                val settings: SharedPreferences = mContext.getSharedPreferences(
                    prefsName,
                    Context.MODE_PRIVATE
                )
                result = settings.getInt(key, defValue)
            }
            return result
        }

        fun getFloatPref(mContext: Context?, key: String?, defValue: Float?): Float? {
            // With a null context this returns 0f; with a context, defValue must be non-null or
            // the forced unwrap throws.
            var result: Float? = 0f
            val prefsName = "com.meldatro.apps.digitaltableclock"
            if (mContext != null) {
                val settings: SharedPreferences = mContext.getSharedPreferences(
                    prefsName,
                    Context.MODE_PRIVATE
                )
                // The stored float is returned when the key exists, otherwise the unwrapped
                // defValue.
                result = settings.getFloat(key, defValue!!.toFloat())
            }
            return result
        }

        fun getStringPref(mContext: Context?, key: String?, defValue: String?): String? {
            // A null context yields an empty string, while a missing key yields defValue, which
            // may be null.
            var result: String? = ""
            val prefsName = "com.meldatro.apps.digitaltableclock"
            if (mContext != null) {
                val settings: SharedPreferences = mContext.getSharedPreferences(
                    prefsName,
                    Context.MODE_PRIVATE
                )
                result = settings.getString(key, defValue)
            }
            return result
        }

        fun setBooleanPref(mContext: Context?, key: String?, value: Boolean) {
            val prefsName = "com.meldatro.apps.digitaltableclock"
            if (mContext != null) {
                val settings: SharedPreferences = mContext.getSharedPreferences(
                    prefsName,
                    Context.MODE_PRIVATE
                )
                val editor: SharedPreferences.Editor = settings.edit()
                editor.putBoolean(key, value)
                // commit writes to disk synchronously on the calling thread; a null context makes
                // every setter a silent no-op.
                editor.commit()
            }
        }

        fun setIntPref(mContext: Context?, key: String?, value: Int) {
            val prefsName = "com.meldatro.apps.digitaltableclock"
            if (mContext != null) {
                val settings: SharedPreferences = mContext.getSharedPreferences(
                    prefsName,
                    Context.MODE_PRIVATE
                )
                val editor: SharedPreferences.Editor = settings.edit()
                editor.putInt(key, value)
                editor.commit()
            }
        }

        fun setFloatPref(mContext: Context?, key: String?, value: Float?) {
            val prefsName = "com.meldatro.apps.digitaltableclock"
            if (mContext != null) {
                val settings: SharedPreferences = mContext.getSharedPreferences(
                    prefsName,
                    Context.MODE_PRIVATE
                )
                val editor: SharedPreferences.Editor = settings.edit()
                // The forced unwrap throws when value is null, so null cannot be stored through
                // this setter.
                editor.putFloat(key, value!!)
                editor.commit()
            }
        }

        fun setStringPref(mContext: Context?, key: String?, value: String?) {
            val prefsName = "com.meldatro.apps.digitaltableclock"
            if (mContext != null) {
                val settings: SharedPreferences = mContext.getSharedPreferences(
                    prefsName,
                    Context.MODE_PRIVATE
                )
                val editor: SharedPreferences.Editor = settings.edit()
                editor.putString(key, value)
                editor.commit()
            }
        }

        /**
         * Resolves a string resource by its entry name in the app's own package; an unknown name
         * gives identifier 0 and the result stays empty.
         */
        fun getStringByName(context: Context, key: String?): String {
            var result = ""
            if (!EmptyUtils.isEmptyValue(context) && !EmptyUtils.isEmptyValue(context.resources)) {
                val packageName = context.packageName
                val resourceId = context.resources.getIdentifier(
                    key,
                    "string", packageName
                )
                if (resourceId != 0) {
                    result = context.getString(resourceId)
                }
            }
            return result
        }

        fun getDisplayMetrics(context: Context): DisplayMetrics {
            // Also returns zeroed metrics when no display is reachable on API 30 and above.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

            return DisplayMetrics().also { displayMetrics ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // API 30 and above: real metrics of the context's display
                    // If the context has no display (getDisplay() throws for a non-visual context
                    // such as the application), the metrics stay at their default zero values.
                    val display = try { context.display } catch (e: UnsupportedOperationException) { null }
                    if (display != null) {
                        display.getRealMetrics(displayMetrics)
                    }
                } else {
                    // Below API 30: metrics of the default display
                    windowManager.defaultDisplay.getMetrics(displayMetrics)
                }
            }

        }
    }
}
