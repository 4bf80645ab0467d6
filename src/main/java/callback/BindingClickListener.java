package callback;

import android.view.View;

/**
 * A click listener of the bindings that hands each click on to the binding, with the source id that
 * tells which of its views was clicked.
 */
public final class BindingClickListener implements View.OnClickListener {
    private final ClickHandler handler;
    /**
     * One handler can serve many views; this id tells them apart.
     */
    private final int sourceId;

    public BindingClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is handed on as well as the source id.
        handler.onClick(sourceId, view);
    }

    public interface ClickHandler {
        void onClick(int sourceId, View view);
    }
}
