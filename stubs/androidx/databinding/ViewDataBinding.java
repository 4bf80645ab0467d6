// Stand-in for the androidx.databinding runtime, which is not served here, with the members that
// the app's generated bindings call.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private static final String LAYOUT_TAG_PREFIX = "layout/";
    private static final String BINDING_TAG_PREFIX = "binding_";

    /**
     * All three arguments are ignored in this stub, unlike the library, which keeps the root.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    }

    /**
     * Walks the tree under root and puts each view in its slot: the root's tag layout/NAME_0 gives
     * slot 0, a tag binding_N slot N, and an id listed in viewsWithIds the slot it maps to.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
            int numBindings, Object includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String && ((String) tag).startsWith(LAYOUT_TAG_PREFIX)) {
            String layoutTag = (String) tag;
            index = Integer.parseInt(layoutTag.substring(layoutTag.lastIndexOf('_') + 1));
        } else if (tag instanceof String && ((String) tag).startsWith(BINDING_TAG_PREFIX)) {
            index = Integer.parseInt(((String) tag).substring(BINDING_TAG_PREFIX.length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    /** Ties this binding to its root view. */
    protected void setRootTag(View root) {
        root.setTag(this);
    }

    /** Runs the pending bindings. */
    public void executePendingBindings() {
        // This stub repeats while bindings stay pending, where the library runs them once per
        // call.
        while (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Tells the property observers of a change; this stand-in takes no observers. */
    protected void notifyPropertyChanged(int fieldId) {
    }

    /** Whether some bindings are pending. */
    public abstract boolean hasPendingBindings();

    /** Sets the layout variable with the given id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object variable);

    /** Applies the pending bindings to the views. */
    protected abstract void executeBindings();
}
