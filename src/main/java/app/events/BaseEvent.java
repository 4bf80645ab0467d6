/*
 * Base for events holding a fixed level and kind; subclasses define how a payload is applied.
 */
package app.events;

import f2.i_2;

public abstract class BaseEvent {
    public final int level;
    public final int kind;

    public BaseEvent(int lv, int k) {
        kind = k;
        level = lv;
    }


    public abstract void apply(i_2 payload);
}
