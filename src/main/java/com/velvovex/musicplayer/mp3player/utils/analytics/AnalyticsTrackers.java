/*
 * Holds one instance for the whole process that wraps the application context and a tracker map
 * keyed by TrackerType. Both static methods are synchronized on the class, so concurrent first
 * calls cannot create two instances.
 */
package com.velvovex.musicplayer.mp3player.utils.analytics;

import android.content.Context;

import java.util.HashMap;

/**
 * Process-wide singleton: initialize must run exactly once, before any getInstance call, or
 * either throws IllegalStateException.
 */
public final class AnalyticsTrackers {
    private static AnalyticsTrackers instance;
    private final Context appContext;
    /**
     * The map starts empty when it is built.
     */
    private final HashMap<TrackerType, Object> trackers;

    public enum TrackerType {
        APP
    }

    private AnalyticsTrackers(Context context) {
        trackers = new HashMap<TrackerType, Object>();
        // The application context is kept instead of the one passed in, so this long-lived object
        // does not hold an Activity.
        appContext = context.getApplicationContext();
    }

    public static synchronized void initialize(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }
}
