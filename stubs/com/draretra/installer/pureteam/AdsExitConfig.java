/*
 * Stand-in for the exit-ad part of the pureteam ad service, which cannot be had here. It never
 * has an ad to show, so the exit goes on as it does when no ad has loaded: the activity finishes.
 */
package com.draretra.installer.pureteam;

import android.app.Activity;

public class AdsExitConfig {

    /**
     * No exit ad is ever loaded, so nothing is fetched.
     */
    public static void loadNativeAdsExit(Activity activity) {
    }

    /**
     * With no ad to show, the caller's screen is closed, as Back would do.
     */
    public static void showAds(Activity activity) {
        activity.finish();
    }
}
