/*
 * Checks which values EmptyUtils.isEmptyValue counts as empty: null, zeros of any numeric type
 * including a BigDecimal with a scale, empty maps, lists, sets and arrays, and whitespace-only
 * strings. Non-zero numbers, non-empty containers and text padded with spaces are not empty.
 */
package app.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.math.BigDecimal

class EmptyUtilsTest {
    @Test
    fun nullZeroEmptyAndBlankValuesAreEmpty() {
        val empties = listOf<Any?>(
            null, 0, 0L, 0.0, 0f, BigDecimal("0.00"), emptyMap<String, String>(), emptyList<String>(), emptySet<Int>(),
            emptyArray<String>(), IntArray(0), "", " \t\n "
        )
        empties.forEach { assertTrue("$it", EmptyUtils.isEmptyValue(it)) }
    }

    @Test
    fun otherValuesAreNotEmpty() {
        val values = listOf<Any>(1, -1L, 0.5, BigDecimal.ONE, mapOf(1 to 1), listOf(1), arrayOf(1), IntArray(1), " a ")
        values.forEach { assertFalse("$it", EmptyUtils.isEmptyValue(it)) }
    }
}
