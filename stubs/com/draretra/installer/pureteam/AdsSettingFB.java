/*
 * Stand-in for the Facebook interstitial part of the pureteam ad service, which cannot be had
 * here. It shows no ad.
 */
package com.draretra.installer.pureteam;

import android.app.Activity;

public class AdsSettingFB {

    public static void showAndLoadADs(Activity activity) {
    }
}
