package com.list.adapter;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Turns dp into pixels, and a letter row's pixel height into a text size in sp that fits it.
 */
public class SizeResolver {

    private final DisplayMetrics metrics;

    public SizeResolver(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public int dpToPx(float dp) {
        return Math.round(dp * metrics.density);
    }

    public float resolveTextSize(int itemHeight) {
        return itemHeight * 0.7f / metrics.scaledDensity;
    }
}
