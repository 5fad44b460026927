/* Stand-in for Flurry's SDK (not served with these members): receives a session's events. */
package com.flurry.sdk;

public interface EventListener<T extends Event> {
    void onEvent(T event);
}
