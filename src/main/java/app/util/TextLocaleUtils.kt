/*
 * Sets a TextView's text locale from a language code.
 */
package app.util

import android.widget.TextView
import java.util.Locale

object TextLocaleUtils {
    @JvmStatic
    fun setViewLanguage(view: TextView, language: String) {
        view.textLocale = Locale(language)
    }
}
