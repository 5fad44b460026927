/* Stand-in for Flurry's SDK (not served with these members): the session's pending data changed. */
package com.flurry.sdk;

public class ChangeEvent extends Event {
    /** True when the change should be sent now (the session is running). */
    public final boolean changed;

    public ChangeEvent(boolean changed) {
        this.changed = changed;
    }
}
