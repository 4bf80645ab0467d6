/*
 * Holds typed references to an overlay's progress bar, close button and root layout, plus two
 * settable variables for click actions and visibility state. A subclass resolves the views and
 * passes them positionally to the constructor, which stores each in a final field.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import actions.ClickActions;
import state.VisibilityState;

public abstract class ProgressOverlayBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ProgressBar progressBar;
    public final android.widget.ImageButton closeButton;
    public final android.widget.RelativeLayout overlayLayout;
    public ClickActions mActions;
    public VisibilityState mState;

    public ProgressOverlayBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ProgressBar progressBar, ImageButton closeButton, RelativeLayout overlayRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBar = progressBar;
        this.closeButton = closeButton;
        this.overlayLayout = overlayRoot;
    }
}
