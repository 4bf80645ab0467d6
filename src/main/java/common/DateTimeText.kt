package common

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.Locale

object DateTimeText {
    /** Weak, so that a destroyed activity is not kept alive. */
    private var currentActivity: WeakReference<Activity>? = null

    /** The device's language code, in which the clock texts are shown. */
    fun getLanguage(): String = Locale.getDefault().language

    /** The current activity: the splash sets itself in its onCreate, the main screen in its onResume. */
    fun getCurrentActivity(): Activity? = currentActivity?.get()

    /**
     * Each call replaces the previous activity.
     */
    fun setCurrentActivity(activity: Activity) {
        currentActivity = WeakReference(activity)
    }
}
