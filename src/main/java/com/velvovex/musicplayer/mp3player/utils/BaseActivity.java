package com.velvovex.musicplayer.mp3player.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.elmeno.library.common.util.ThemeResolver;
import com.velvovex.musicplayer.mp3player.R;

/**
 * Base of the app's screens: the chosen theme and the toolbar as action bar.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Sets the theme chosen in the settings ("app_theme"); dark mode wins over it. Must run before
     * the content view is inflated.
     */
    public void applyTheme() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean("isDarkMode", false)) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(ThemeResolver.getThemeResource(this,
                    preferences.getString("app_theme", getString(R.string.dark_theme))));
        }
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}
