package com.velvovex.musicplayer.mp3player.preference;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.Toolbar;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.BaseActivity;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.events.StringHolder;

import javax.inject.Inject;

/**
 * Settings screen (opened from the drawer): the preferences of R.xml.preferences in a toolbar
 * screen of the chosen theme.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before the content view so the inflated views pick it up.
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setToolbar((Toolbar) findViewById(R.id.settingsToolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.settingsContainer, new SettingsFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * A theme change re-applies the theme to the application and recreates this screen; the other
     * changes are posted as StringHolder(key) for the screens that listen for them. "rescan" starts
     * ScanService.
     */
    public static class SettingsFragment extends PreferenceFragment
            implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

        @Inject
        EventBus eventBus;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            MusicPlayerApplication.getAppComponent().inject(this);
            addPreferencesFromResource(R.xml.preferences);
            findPreference("rescan").setOnPreferenceClickListener(this);
        }

        @Override
        public void onResume() {
            super.onResume();
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            if ("app_theme".equals(key) || "isDarkMode".equals(key)) {
                ((MusicPlayerApplication) getActivity().getApplication()).applyTheme();
                getActivity().recreate();
            } else {
                eventBus.post(new StringHolder(key));
            }
        }

        @Override
        public boolean onPreferenceClick(Preference preference) {
            getActivity().startService(new Intent(getActivity(), ScanService.class));
            return true;
        }
    }
}
