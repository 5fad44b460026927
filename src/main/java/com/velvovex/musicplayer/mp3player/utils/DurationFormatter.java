package com.velvovex.musicplayer.mp3player.utils;

import android.content.Context;
import android.content.res.Resources;

import java.util.Locale;

public class DurationFormatter {

    /**
     * Milliseconds as "m:ss", or "h:mm:ss" from one hour up: 205000 gives "3:25", 3725000 gives
     * "1:02:05".
     */
    public static String formatTime(long millis) {
        return format(millis, Locale.getDefault());
    }

    /**
     * As formatTime, with the digits of the context's language.
     */
    public static String formatDuration(long millis, Context context) {
        return format(millis, context.getResources().getConfiguration().locale);
    }

    /**
     * Density-independent pixels to pixels on this device's screen.
     */
    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    private static String format(long millis, Locale locale) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(locale, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(locale, "%d:%02d", seconds / 60, seconds % 60);
    }
}
