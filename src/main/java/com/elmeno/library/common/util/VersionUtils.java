/*
 * Two opposite checks of the running API level against Lollipop; exactly one returns true on any
 * device.
 */
package com.elmeno.library.common.util;

import android.os.Build;

public class VersionUtils {

    public static boolean isPreLollipop(){
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isLollipopOrLater(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

}
