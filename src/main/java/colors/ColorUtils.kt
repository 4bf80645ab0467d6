package colors

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import androidx.core.content.ContextCompat

object ColorUtils {
    /** The colour that the attribute resolves to in the theme, the context's own when theme is null. */
    fun resolveColor(context: Context, theme: Resources.Theme?, attr: Int): Int {
        val value = TypedValue()
        (theme ?: context.theme).resolveAttribute(attr, value, true)
        // A resource id means the attribute points at a colour resource, which is looked up; with
        // none, data holds the colour itself.
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    /** Whether the colour is light rather than dark, by its luminance. */
    fun isLight(color: Int): Boolean = Color.luminance(color) > 0.5f
}
