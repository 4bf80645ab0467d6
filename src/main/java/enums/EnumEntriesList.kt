/*
 * Presents an enum's entries as a read-only list over the given array, finding membership and
 * position in constant time via each element's ordinal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package enums

import java.io.Serializable

/**
 * Implementation of [EnumEntries] interface for entries of the enum type [T].
 */
class EnumEntriesList<T : Enum<T>>(
    private val entries: Array<T>,
) : AbstractList<T>(), EnumEntries<T>, Serializable {

    override val size: Int
        get() = entries.size

    override fun contains(element: T): Boolean {
        // An ordinal beyond the array yields null, so the lookup returns false instead of
        // throwing.
        val enumEntry = entries.getOrNull(element.ordinal)
        return enumEntry === element
    }

    override fun get(index: Int): T {
        AbstractList.checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        val enumEntry = entries.getOrNull(ordinal)
        return if (enumEntry === element) ordinal else -1
    }

    /**
     * Each entry occupies one slot only.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)
}
