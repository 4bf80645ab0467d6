/*
 * Reports whether the context's theme is light, judged from its primary text colour, and passes
 * the inverted result to a DialogBehavior to pick an index.
 */
package app.dialog

import android.content.Context
import colors.ColorUtils

object DialogThemeUtils {
    @JvmStatic
    fun isLightTheme(context: Context): Boolean {
        // A light theme has dark primary text.
        return !ColorUtils.isLight(
            ColorUtils.resolveColor(context, null,
                android.R.attr.textColorPrimary))
    }

    @JvmStatic
    fun getDialogBehaviorIndex(context: Context, dialogBehavior: DialogBehavior): Int {
        // The argument passed is true when the primary text is light, that is, when the theme is
        // dark.
        return dialogBehavior.resolve(!isLightTheme(context))
    }
}
