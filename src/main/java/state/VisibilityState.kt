package state

/** The visibilities (View.VISIBLE, View.GONE, ...) of the progress overlay's views. */
class VisibilityState(
    val progressVisibility: Int,
    val closeButtonVisibility: Int
)
