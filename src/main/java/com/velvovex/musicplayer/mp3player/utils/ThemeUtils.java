package com.velvovex.musicplayer.mp3player.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * Reads colours and drawables from the context's theme attributes.
 */
public class ThemeUtils {

    /**
     * The colour the theme gives the attribute (the default colour of a colour state list), or 0
     * when the theme does not set it.
     */
    public static int getThemeColor(int attr, Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        int color = a.getColor(0, 0);
        a.recycle();
        return color;
    }

    public static Drawable getThemeDrawable(int attr, Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        Drawable drawable = a.getDrawable(0);
        a.recycle();
        return drawable;
    }

    /**
     * Tints the drawable in place with the colour and returns it. Drawables from the same resource
     * share their state, so it is mutated first and other users keep their colour.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
