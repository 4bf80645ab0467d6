/*
 * Checks the dialog helpers. DialogButton constants come back from their index, and an
 * out-of-range index throws. DialogThemeUtils tells light Material themes from dark ones and hands
 * that answer to a DialogBehavior to pick an index. The colour, string and layout resource ids
 * resolve.
 */
package com.meldatro.apps.digitaltableclock

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import app.dialog.ColorRes
import app.dialog.DialogBehavior
import app.dialog.DialogButton
import app.dialog.DialogThemeUtils
import app.dialog.LayoutRes
import app.dialog.StringRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class DialogTest : AppTest() {
    /**
     * Returns 1 for a dark theme and 0 for a light one, so the index shows which branch
     * DialogThemeUtils took.
     */
    private val behavior = object : DialogBehavior {
        override fun resolve(isDarkTheme: Boolean) = if (isDarkTheme) 1 else 0
    }

    @Test
    fun buttonsComeFromTheirIndex() {
        // There are exactly three constants, and index i gives the i-th one in declaration order.
        assertEquals(DialogButton.values().toList(), (0..2).map { DialogButton.fromIndex(it) })
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun unknownButtonIndexThrows() {
        DialogButton.fromIndex(3)
    }

    @Test
    fun themeUtilsTellALightThemeFromADarkOne() {
        val light = ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val dark = ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents)
        assertTrue(DialogThemeUtils.isLightTheme(light))
        assertEquals(0, DialogThemeUtils.getDialogBehaviorIndex(light, behavior))
        assertFalse(DialogThemeUtils.isLightTheme(dark))
        assertEquals(1, DialogThemeUtils.getDialogBehaviorIndex(dark, behavior))
    }

    @Test
    fun resourceIdsResolve() {
        assertEquals(0xFF40E0D0.toInt(), app.getColor(ColorRes.firstId))
        assertEquals(0xFFF28500.toInt(), app.getColor(ColorRes.secondId))
        assertEquals(listOf("Salary", "Incenses"), listOf(StringRes.firstId, StringRes.secondId).map(app::getString))
        for (layout in listOf(LayoutRes.firstId, LayoutRes.secondId)) {
            // Inflating without a parent only checks that each layout can be built.
            assertNotNull(LayoutInflater.from(app).inflate(layout, null))
        }
    }
}
