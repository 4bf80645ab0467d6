/*
 * Binds a progress overlay. The constructor maps the root into three slots, creates one close
 * listener with source id 1 and forces a full rebind. executeBindings sets both views' visibility
 * from mState when the state bit or the full-rebind bit is set, and attaches the close listener
 * only on a full rebind. Clicks reach onClick, which forwards to mActions if one has been set.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import actions.ClickActions;
import state.VisibilityState;
import callback.BindingClickListener;

public class ProgressOverlayBindingImpl extends ProgressOverlayBinding implements BindingClickListener.ClickHandler {

    /**
     * No id-to-slot table is supplied; the constructor reads only slots 0 to 2 of the three-slot
     * array.
     */
    public static final SparseIntArray SPARSE_IDS = null;
    public final View.OnClickListener closeClickListener;

    // 0x1: state changed, 0x2: actions changed, 0x4: full rebind pending
    public long mDirtyFlags = -1L;

    public ProgressOverlayBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, SPARSE_IDS));
    }

    public ProgressOverlayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            , (ImageButton) bindings[2]
            , (RelativeLayout) bindings[0]);
        this.progressBar.setTag(null);
        this.closeButton.setTag(null);
        this.overlayLayout.setTag(null);

        setRootTag(root);
        closeClickListener = new BindingClickListener(this, 1);

        // Runs the first bind with only 0x4 set. mState is still null then, so both views get
        // visibility 0, which is View.VISIBLE, and the close listener is attached.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void requestRebind() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        executePendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 2 is the state and 3 is the actions, matching the ids each setter notifies; any other
        // id returns false.
        if (2 == variableId) {
            setState((VisibilityState) variable);
        }
        else if (3 == variableId) {
            setActions((ClickActions) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final VisibilityState state = mState;
        // Mask 0x5 covers the state bit and the full-rebind bit. With a null state the value falls
        // back to 0, View.VISIBLE; for example, setState(null) gives flags 0x1 and shows both the
        // progress bar and the close button.
        final int progressVisibility = (dirtyFlags & 0x5L) != 0 && (state) != (null)
            ? state.getProgressVisibility() : 0;
        final int closeButtonVisibility = (dirtyFlags & 0x5L) != 0 && (state) != (null)
            ? state.getCloseButtonVisibility() : 0;
        if ((dirtyFlags & 0x5L) != 0) {
            this.progressBar.setVisibility(progressVisibility);
            this.closeButton.setVisibility(closeButtonVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            this.closeButton.setOnClickListener(closeClickListener);
        }
    }

    // Only the close button has a click listener, so every source id goes to it.
    @Override
    public final void onClick(int sourceId, View viewOrNull) {
        // actions
        ClickActions actions = mActions;
        // actions != null
        boolean actionsJavaLangObjectNull = false;


        actionsJavaLangObjectNull = (actions) != (null);
        if (actionsJavaLangObjectNull) {




            actions.onClickClose(viewOrNull);
        }
    }



    /**
     * Marks bit 0x2, which executeBindings never tests, so setting actions triggers no view update.
     */
    public void setActions(ClickActions Actions) {
        this.mActions = Actions;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.executePendingBindings();
    }

    /**
     * Marks bit 0x1 so that the executeBindings run triggered below reapplies both visibilities
     * from the new state.
     */
    public void setState(VisibilityState State) {
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.executePendingBindings();
    }
}
