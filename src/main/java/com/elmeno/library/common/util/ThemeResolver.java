package com.elmeno.library.common.util;

import android.content.Context;

import com.elmeno.library.common.AppResources;

public class ThemeResolver {

    /**
     * Compares the name against string resources, so callers must pass that resource's value for
     * the current configuration. The first match wins.
     */
    public static int getThemeResource(Context context, String theme) {

        if (context.getString(AppResources.StringRes.theme_yellow).equals(theme)) {
            return AppResources.StyleRes.ThemeYellow;
        }

        if (context.getString(AppResources.StringRes.theme_go).equals(theme)) {
            return AppResources.StyleRes.ThemeGO;
        }

        if (context.getString(AppResources.StringRes.blue_dream).equals(theme)) {
            return AppResources.StyleRes.BlueDream;
        }

        if (context.getString(AppResources.StringRes.dark_world).equals(theme)) {
            return AppResources.StyleRes.DarkWorld;
        }

        if (context.getString(AppResources.StringRes.gray_cloud).equals(theme)) {
            return AppResources.StyleRes.GrayCloud;
        }

        if (context.getString(AppResources.StringRes.green_land).equals(theme)) {
            return AppResources.StyleRes.GreenLand;
        }

        if (context.getString(AppResources.StringRes.red_line).equals(theme)) {
            return AppResources.StyleRes.RedLine;
        }

        if (context.getString(AppResources.StringRes.sweet_dream).equals(theme)) {
            return AppResources.StyleRes.SweetDream;
        }

        if (context.getString(AppResources.StringRes.dark_theme).equals(theme)) {
            return AppResources.StyleRes.AppTheme_Dark;
        }

        // An unknown or null theme also lands here, because String.equals(null) is false.
        return AppResources.StyleRes.ThemeYellow;
    }

}
