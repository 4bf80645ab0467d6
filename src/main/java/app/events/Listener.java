/*
 * Callback contract whose implementers handle a payload delivered through onEvent.
 */
package app.events;

import f2.i_2;

public interface Listener {
    void onEvent(i_2 payload);
}
