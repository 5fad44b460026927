/*
 * Exercises the dashboard's navigation drawer, toolbar options menu, rating dialog for frequent
 * users, and Back button. setUp installs the host device on the application before any activity is
 * built. Each test then builds the dashboard through start(), which drains the main looper so the
 * work the activity posts has run. The polling and text helpers come from DashboardTabsTest,
 * because the drawer header counts only appear after the background loads finish.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.widget.RatingBar;

import com.elmeno.library.common.about.AboutActivity;
import com.elmeno.library.common.share.ShareActivity;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.list.ListMusicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import host.HostDevice;

import static com.velvovex.musicplayer.mp3player.dashboard.DashboardTabsTest.idle;
import static com.velvovex.musicplayer.mp3player.dashboard.DashboardTabsTest.text;
import static com.velvovex.musicplayer.mp3player.dashboard.DashboardTabsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dashboard's drawer, options menu, rating prompt and Back.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardMenusTest {

    /**
     * Shared by setUp, start() and the preference checks, which read the default shared
     * preferences of this same application.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostDevice.install(app);
    }

    @Test
    public void drawerCountsSelectTheirTabAndSmartListsOpen() throws Exception {
        final DashboardMusicActivity activity = start(new Intent());
        final NavigationView nav = (NavigationView) activity.findViewById(R.id.nav_view);
        // The header counts are written only when the library load finishes, so the test polls
        // until the song count reads 5. The album count of 3 is checked after that.
        waitFor(() -> "5".equals(text(nav.getHeaderView(0), R.id.numberOfSongsCount)));
        assertEquals("3", text(nav.getHeaderView(0), R.id.numberOfAlbumsCount));

        // A tap on the header's album block switches the pager to page index 2, the albums tab.
        nav.getHeaderView(0).findViewById(R.id.drawer_album_layout).performClick();
        idle();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());

        // performIdentifierAction with flags 0 runs the drawer's item handler as a tap would.
        // Recently added then opens the list screen with list_type 3.
        nav.getMenu().performIdentifierAction(R.id.nav_recently_added, 0);
        idle();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListMusicActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(3, list.getIntExtra("list_type", -1));
    }

    @Test
    public void optionsMenuOpensAboutShareAndWhatsNew() {
        DashboardMusicActivity activity = start(new Intent());
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.about));
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The About screen is built from the very intent the dashboard sent, so its version line
        // and licence text are checked as that intent shows them.
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("Version 1.0.16", text(screen.getWindow().getDecorView(), R.id.aboutVersion));
        assertTrue(text(screen.getWindow().getDecorView(), R.id.aboutLicences).length() > 0);

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
        assertEquals(ShareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The update check shows a dialog. Once it is dismissed and the looper has drained, the
        // item is hidden in the toolbar menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.updateCheck));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        idle();
        assertFalse(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.updateCheck).isVisible());
    }

    @Test
    public void fiveStarsFromAFrequentUserAreSavedAndOpenTheStore() {
        // With isFrequentUser set, the dashboard shows the rating dialog during start-up, so the
        // latest dialog is that prompt.
        DashboardMusicActivity activity = start(new Intent().putExtra("isFrequentUser", true));
        RatingBar stars = (RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar);
        // setRating fires the bar's listener, just as a user's touch would. Five stars are saved
        // as "good" with rating 5, and a store link is opened.
        stars.setRating(5);

        // The defaults "" and 0 make the check fail if nothing was saved.
        assertEquals("good", PreferenceManager.getDefaultSharedPreferences(app).getString("userRated", ""));
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(app).getInt("userRating", 0));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details"));
    }

    @Test
    public void backLeavesTheApp() {
        DashboardMusicActivity activity = start(new Intent());
        // Back on the dashboard finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private DashboardMusicActivity start(Intent intent) {
        // setClass points the intent at the dashboard and keeps any extras the test put on it,
        // such as isFrequentUser.
        intent.setClass(app, DashboardMusicActivity.class);
        DashboardMusicActivity activity = Robolectric.buildActivity(DashboardMusicActivity.class, intent).setup().get();
        idle();
        return activity;
    }
}
