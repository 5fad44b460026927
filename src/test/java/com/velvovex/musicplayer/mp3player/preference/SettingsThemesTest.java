/*
 * Checks the theme rules against the app's resources. Every name in the theme list must resolve to
 * a style without a window action bar and with its own toolbar color, and unknown names fall back
 * to ThemeYellow. The dark-mode flag overrides the chosen theme, both on the application and on a
 * newly built SettingsActivity.
 */
package com.velvovex.musicplayer.mp3player.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;

import com.elmeno.library.common.util.ThemeResolver;
import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The rules the theme setting rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsThemesTest {

    private final MusicPlayerApplication app = (MusicPlayerApplication) RuntimeEnvironment.getApplication();

    @Test
    public void eachThemeNameGivesItsOwnToolbarScreenTheme() {
        Set<Integer> primaries = new HashSet<>();
        String[] names = app.getResources().getStringArray(R.array.pref_theme_names);
        for (String name : names) {
            // Each name is resolved to a style resource and applied on a wrapper, so the
            // attributes below are read under that style.
            Context themed = new ContextThemeWrapper(app, ThemeResolver.getThemeResource(app, name));
            TypedArray a = themed.obtainStyledAttributes(new int[]{R.attr.windowActionBar});
            // The default of true makes a missing attribute fail the check, so each style must set
            // windowActionBar to false.
            assertFalse(name, a.getBoolean(0, true));
            a.recycle();
            primaries.add(ThemeUtils.getThemeColor(R.attr.toolbar, themed));
        }
        // The toolbar colors go into a set, so equal counts mean no two names share a color; two
        // themes with the same color would shrink the set.
        assertEquals(names.length, primaries.size());
        assertEquals(R.style.ThemeYellow, ThemeResolver.getThemeResource(app, "no such theme"));
    }

    @Test
    public void darkModeWinsOverTheChosenTheme() {
        // commit() writes synchronously, so applyTheme sees both values at once.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("app_theme", app.getString(R.string.blue_dream)).putBoolean("isDarkMode", true).commit();
        app.applyTheme();
        int dark = app.getColor(R.color.dark_primary);
        assertEquals(dark, ThemeUtils.getThemeColor(R.attr.colorPrimary, app));
        assertEquals(dark, ThemeUtils.getThemeColor(R.attr.colorPrimary,
                Robolectric.buildActivity(SettingsActivity.class).setup().get()));
    }
}
