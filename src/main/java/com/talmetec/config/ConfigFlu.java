/*
 * Wraps static FlurryAgent calls for init, session start and end, events and page views, each
 * preceded by a debug log line, all using the one fixed key in ID_FLURRY.
 */
package com.talmetec.config;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;

public class ConfigFlu {
    static String TAG = "ConfigFlu";

    static final String ID_FLURRY = "YOUR_FLURRY_API_KEY";

    /**
     * MainActivity calls this in onCreate, before its onStart opens a session.
     */
    public static void initFlurry(Activity mContext) {
        Log.d(TAG, "initFlurry");
        FlurryAgent.init(mContext, ID_FLURRY);
    }

    public static void onStart(Activity mContext) {
        Log.d(TAG, "onStart");
        FlurryAgent.onStartSession(mContext, ID_FLURRY);
    }

    public static void onStop(Activity mContext) {
        Log.d(TAG, "onStop");
        FlurryAgent.onEndSession(mContext);
    }

    public static void onLogEvent(Activity mContext, String eventID) {
        Log.d(TAG, "onLogEvent");
        FlurryAgent.logEvent(eventID);
    }

    public static void onViewPage(Activity mContext, String eventID) {
        Log.d(TAG, "onLogEvent");
        FlurryAgent.onPageView();
    }
}
