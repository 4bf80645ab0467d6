/*
 * Checks that enumEntries over an enum's values array acts as a list of its constants, indexed by
 * ordinal, and that a partial array finds only the constants it holds.
 */
package enums

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EnumEntriesTest {
    private enum class Hand { HOUR, MINUTE, SECOND }

    @Test
    fun entriesFindEachConstantAtItsOrdinal() {
        val entries = enumEntries(Hand.values())
        assertEquals(Hand.values().toList(), entries)
        for (hand in Hand.values()) {
            assertTrue(hand in entries)
            assertEquals(hand.ordinal, entries.indexOf(hand))
            assertEquals(hand.ordinal, entries.lastIndexOf(hand))
        }
    }

    @Test
    fun constantsMissingFromTheArrayAreNotFound() {
        // Holding only HOUR, the list misses MINUTE and SECOND.
        val entries = enumEntries(arrayOf(Hand.HOUR))
        assertFalse(Hand.SECOND in entries)
        assertEquals(-1, entries.indexOf(Hand.MINUTE))
    }
}
