package app.dialog

/** How a dialog is shown; its caller hands it in. */
interface DialogBehavior {
    /** The index of the dialog's look for a dark theme or a light one. */
    fun resolve(isDarkTheme: Boolean): Int
}
