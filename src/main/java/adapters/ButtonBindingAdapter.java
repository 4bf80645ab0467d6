package adapters;

import android.widget.Button;

/** The binding adapter that sets a button's text. */
public final class ButtonBindingAdapter {
    /**
     * Holds only a static adapter, so it is never instantiated.
     */
    private ButtonBindingAdapter() {
    }

    public static void setText(Button button, String text) {
        button.setText(text);
    }
}
