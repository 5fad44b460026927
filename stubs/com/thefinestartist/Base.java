/*
 * Stand-in for TheFinestArtist's Android utils (com.thefinestartist:utils, not served on Maven
 * Central): holds the application context the other helpers work with.
 */
package com.thefinestartist;

import android.content.Context;

public final class Base {
    private static Context context;

    private Base() {
    }

    public static void initialize(Context context) {
        Base.context = context.getApplicationContext();
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("Base.initialize(Context) has not been called");
        }
        return context;
    }
}
