/*
 * Decides whether a value counts as empty: null, numeric zero of the listed boxed types, empty
 * maps, collections and arrays, and strings that hold only characters up to the space code. Checks
 * run in order, and any value matching none of them is treated as not empty.
 */
package app.util

import java.math.BigDecimal

class EmptyUtils {
    companion object Checks {
        /**
         * For example, 0, 0L, BigDecimal("0.00") and "  \t" are empty, while 0.1, a non-empty list
         * and "a" are not.
         */
        fun isEmptyValue(obj: Any?): Boolean {
            if (obj == null) {
                return true
            }
            if (obj is Int) {
                if (obj == 0) {
                    return true
                }
            }

            if (obj is Long) {
                if (0L == obj) {
                    return true
                }
            }

            if (obj is Double) {
                if (0.0 == obj) {
                    return true
                }
            }

            if (obj is Float) {
                if (0.0f == obj) {
                    return true
                }
            }

            if (obj is BigDecimal) {
                // compareTo ignores scale, so 0.00 counts as zero, which equals would not.
                if (BigDecimal.ZERO.compareTo(obj) == 0) {
                    return true
                }
            }

            if (obj is Map<*, *>) {
                return obj.isEmpty()
            }

            if (obj is Collection<*>) {
                return obj.isEmpty()
            }

            if (obj is Array<*>) {
                return obj.isEmpty()
            }

            // Catches primitive arrays such as IntArray, which the Array check above does not
            // match.
            if (obj.javaClass.isArray) {
                return java.lang.reflect.Array.getLength(obj) == 0
            }

            if (obj is String) {
                val str = obj.toString()
                val len = str.length

                // st selects the phase: 0 advances off past leading blanks, 1 moves on back past
                // trailing blanks.
                var st = 0
                var off = 0
                var on = len - 1

                // Skips characters up to ' ' from the start, then from the end
                var hasRemaining = off <= on
                while (hasRemaining) {
                    val checkedVal = str[if (st == 0) off else on]
                    val isSpace = checkedVal <= ' '
                    if (st == 0) {
                        if (!isSpace) {
                            st = 1
                        } else {
                            off++
                        }
                    } else {
                        if (!isSpace) break
                        on--
                    }
                    hasRemaining = off <= on
                }
                // For an all-blank string off passes on, the substring is empty and the result is
                // true.
                return str.substring(off, on + 1).isEmpty()

            }
            return false
        }

    }
}
