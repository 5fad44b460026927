package com.velvovex.musicplayer.mp3player.utils;

import android.content.Context;

public class DisplayUtils {

    /**
     * Density-independent pixels to whole pixels, rounded: 4dp is 12px at density 3.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
