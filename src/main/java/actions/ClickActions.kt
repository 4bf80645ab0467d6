package actions

import android.view.View

/** The clicks of the progress overlay. */
interface ClickActions {
    /**
     * Bound to the overlay's close button through the binding's actions.
     */
    fun onClickClose(view: View)
}
