package app.dialog

/** An enum that represents a dialog button.  */
enum class DialogButton(val index: Int) {
    POSITIVE(0),
    NEGATIVE(1),
    NEUTRAL(2);

    companion object {
        /** Gets a [DialogButton] from its index.  */
        fun fromIndex(index: Int): DialogButton {
            // Matches on each constant's own index, so renumbering the entries keeps this lookup
            // consistent.
            return when (index) {
                POSITIVE.index -> POSITIVE
                NEGATIVE.index -> NEGATIVE
                NEUTRAL.index -> NEUTRAL
                else -> throw IndexOutOfBoundsException("$index is not an action button index.")
            }
        }
    }
}
