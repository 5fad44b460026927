/*
 * Drives the settings screen the way a user reaches it. A dashboard activity is built, its
 * drawer's settings item is selected, and the intent it starts is used to build SettingsActivity,
 * whose PreferenceFragment is then read or clicked. Results are checked on the screens that react
 * to the settings, such as the theme colors of a newly built SettingsActivity or the dashboard's
 * song list. Main-looper work runs by hand through idle(), and the rescan test also polls with
 * real sleeps because its list update can land later than the click.
 */
package com.velvovex.musicplayer.mp3player.preference;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.dashboard.DashboardMusicActivity;
import com.velvovex.musicplayer.mp3player.dashboard.song.MusicListAdapter;
import com.velvovex.musicplayer.mp3player.dashboard.song.SonglistFragment;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.ThemeUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import host.HostDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen's jobs, opened as the app opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh application, so HostDevice is installed again before any activity
        // is built.
        app = RuntimeEnvironment.getApplication();
        HostDevice.install(app);
    }

    @Test
    public void drawerOpensSettingsWithThePreferences() {
        PreferenceFragment settings = openFromDrawer(dashboard());
        // Each key must resolve to a preference, and the key is the assertion message, so a
        // failure names the missing one.
        for (String key : Arrays.asList("app_theme", "isDarkMode", "isShake", "isSoftStart", "isShowPhoto",
                "isShowPhotoLockScreen", "isShowRecently", "rescan")) {
            assertNotNull(key, settings.findPreference(key));
        }
    }

    @Test
    public void themeChangeAppliesOnTheNextScreen() {
        PreferenceFragment settings = open();
        ((ListPreference) settings.findPreference("app_theme")).setValue(app.getString(R.string.blue_dream));
        // A new SettingsActivity is built after the value is set, so the assertion reads the theme
        // that a screen picks up on creation rather than the one already open.
        Activity next = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(app.getColor(R.color.blue_primary), ThemeUtils.getThemeColor(R.attr.colorPrimary, next));
    }

    @Test
    public void turningRecentlyAddedOffHidesTheSongsTabStrip() {
        DashboardMusicActivity dashboard = dashboard();
        // The row click goes through the preference screen as a tap would, and idle() then runs
        // what the click posted before the songs fragment is inspected.
        click(openFromDrawer(dashboard), "isShowRecently");
        idle();
        View songs = fragment(dashboard, SonglistFragment.class).getView();
        assertEquals(View.GONE, songs.findViewById(R.id.topLayout).getVisibility());
    }

    @Test
    public void rescanFindsAFileAddedAfterStart() throws Exception {
        DashboardMusicActivity dashboard = dashboard();
        // The file is written only after the dashboard is up, so finding it depends on the rescan
        // rather than on what the dashboard loaded at start.
        File added = new File(Environment.getExternalStorageDirectory(), "Music/Later/Fresh Start.mp3");
        added.getParentFile().mkdirs();
        HostDevice.writeMp3(added, "Fresh Start", "Late Band", "Later", "2021", 17, 5);

        click(openFromDrawer(dashboard), "rescan");
        // deliverStarts is called after the click so that start requests issued by the rescan are
        // passed on before polling begins.
        HostDevice.deliverStarts(app);

        RecyclerView list = (RecyclerView) fragment(dashboard, SonglistFragment.class).getView()
                .findViewById(R.id.songRecyclerView);
        // Polls at most 200 times with 20 ms real sleeps, about 4 s, and runs main-looper work
        // after each sleep; if the title never shows, the assertion below fails.
        for (int i = 0; i < 200 && !titles(list).contains("Fresh Start"); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(titles(list).contains("Fresh Start"));
    }

    private DashboardMusicActivity dashboard() {
        DashboardMusicActivity dashboard = Robolectric.buildActivity(DashboardMusicActivity.class).setup().get();
        idle();
        return dashboard;
    }

    private PreferenceFragment openFromDrawer(DashboardMusicActivity dashboard) {
        NavigationView drawer = (NavigationView) dashboard.findViewById(R.id.nav_view);
        // Under Robolectric, selecting the drawer item only records the started intent. That
        // intent is replayed into a real SettingsActivity, so the screen gets the same extras the
        // dashboard sent.
        dashboard.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_settings));
        return settingsOf(Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(dashboard).getNextStartedActivity()).setup().get());
    }

    private PreferenceFragment open() {
        return settingsOf(Robolectric.buildActivity(SettingsActivity.class).setup().get());
    }

    private static PreferenceFragment settingsOf(Activity settings) {
        // The preferences live in a framework fragment, so the platform fragment manager is
        // searched, not the support one the dashboard uses.
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    /** Clicks the preference's row, as a tap on the list does. */
    private static void click(PreferenceFragment settings, String key) {
        PreferenceScreen screen = settings.getPreferenceScreen();
        // Each adapter item is matched by identity against findPreference, and onItemClick is
        // called with that position, a null parent and view, and id 0. An unknown key matches
        // nothing, so no click happens and the helper does not report it.
        for (int i = 0; i < screen.getRootAdapter().getCount(); i++) {
            if (screen.getRootAdapter().getItem(i) == settings.findPreference(key)) {
                screen.onItemClick(null, null, i, 0);
            }
        }
    }

    private static Fragment fragment(DashboardMusicActivity dashboard, Class<?> type) {
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the given type; if there is none, it throws an
            // AssertionError naming the class.
            if (type.isInstance(fragment)) return fragment;
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    private static String titles(RecyclerView list) {
        StringBuilder titles = new StringBuilder();
        if (list.getAdapter() != null) {
            // Titles are joined with '|' so that a contains check can search them. Without an
            // adapter the result is empty, so the search finds nothing.
            for (Song song : ((MusicListAdapter) list.getAdapter()).getSongs()) titles.append(song.getTitle()).append('|');
        }
        return titles.toString();
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
