/*
 * Stand-in for the Flurry analytics agent (the served Flurry versions lack these members): keeps
 * the session and its events on the device and writes them to the log instead of sending them.
 */
package com.flurry.android;

import android.content.Context;

import com.flurry.sdk.Session;

public final class FlurryAgent {
    private static Session session;

    private FlurryAgent() {
    }

    public static synchronized void init(Context context, String apiKey) {
        if (session == null) {
            session = new Session(apiKey);
        }
    }

    public static synchronized void onStartSession(Context context, String apiKey) {
        init(context, apiKey);
        session.start();
    }

    public static synchronized void onEndSession(Context context) {
        if (session != null) {
            session.end();
        }
    }

    public static synchronized void logEvent(String eventId) {
        if (session != null) {
            session.logEvent(eventId);
        }
    }

    public static synchronized void onPageView() {
        if (session != null) {
            session.logPageView();
        }
    }
}
