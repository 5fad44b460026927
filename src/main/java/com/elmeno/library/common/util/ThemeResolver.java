/*
 * Maps a theme name to a style resource by comparing it, in a fixed order, with the theme-name
 * strings from resources; the first equal string wins.
 */
package com.elmeno.library.common.util;

import android.content.Context;

import com.elmeno.library.common.R;

public class ThemeResolver {

    public static int getThemeResource(Context context, String theme) {

        // equals is called on the resource string, so a null theme simply matches nothing.
        if (context.getString(R.string.theme_yellow).equals(theme)) {
            return R.style.ThemeYellow;
        }

        if (context.getString(R.string.theme_go).equals(theme)) {
            return R.style.ThemeGO;
        }

        if (context.getString(R.string.blue_dream).equals(theme)) {
            return R.style.BlueDream;
        }

        if (context.getString(R.string.dark_world).equals(theme)) {
            return R.style.DarkWorld;
        }

        if (context.getString(R.string.gray_cloud).equals(theme)) {
            return R.style.GrayCloud;
        }

        if (context.getString(R.string.green_land).equals(theme)) {
            return R.style.GreenLand;
        }

        if (context.getString(R.string.red_line).equals(theme)) {
            return R.style.RedLine;
        }

        if (context.getString(R.string.sweet_dream).equals(theme)) {
            return R.style.SweetDream;
        }

        if (context.getString(R.string.dark_theme).equals(theme)) {
            return R.style.AppTheme_Dark;
        }

        // Unknown or null names end here and get the same yellow style as an exact yellow match.
        return R.style.ThemeYellow;
    }

}
