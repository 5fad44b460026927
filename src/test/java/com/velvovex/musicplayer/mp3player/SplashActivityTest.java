/*
 * Checks that each splash launch records the day's launch count in the MusicPlayer table. Each row
 * holds a dd.MM.yyyy date, with the count in the song id column. The tests also check which screen
 * the splash opens and the isFrequentUser extra it passes. launch() grants storage, starts the
 * splash and polls until it starts another activity, returning that intent. Earlier days are
 * seeded directly through the DAO from dao().
 */
package com.velvovex.musicplayer.mp3player;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.velvovex.musicplayer.mp3player.dashboard.DashboardMusicActivity;
import com.velvovex.musicplayer.mp3player.db.MusicPlayer;
import com.velvovex.musicplayer.mp3player.db.MusicPlayerDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launchRecordsTodayAndOpensDashboardForFrequentUser() throws Exception {
        MusicPlayerDao dao = dao();
        // Two earlier days with counts 1 and 4, both in the past, so today's launch adds a new row
        // instead of updating these.
        dao.insert(new MusicPlayer(null, "01.01.2020", 1L));
        dao.insert(new MusicPlayer(null, "02.01.2020", 4L));

        Intent next = launch();

        // Same pattern as the stored dates, so the equality match finds today's row; unique()
        // returns that single row.
        String today = new SimpleDateFormat("dd.MM.yyyy").format(new Date());
        MusicPlayer row = dao.queryBuilder().where(MusicPlayerDao.Properties.Date.eq(today)).unique();
        // The first launch of the day stores a count of 1 in the song id column.
        assertEquals(Long.valueOf(1), row.getSongId());
        assertEquals(DashboardMusicActivity.class.getName(), next.getComponent().getClassName());
        // The default false makes this assert fail when the extra is missing, not only when it is
        // false.
        assertTrue(next.getBooleanExtra("isFrequentUser", false));
    }

    @Test
    public void secondLaunchOfTheDayRaisesThatDaysCount() throws Exception {
        // Two launches on the same date must update one row in place: one row with count 2, not
        // two rows with count 1.
        launch();
        launch();

        List<MusicPlayer> rows = dao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(Long.valueOf(2), rows.get(0).getSongId());
    }

    @Test
    public void userWhoRatedIsNotPrompted() throws Exception {
        dao().insert(new MusicPlayer(null, "01.01.2020", 1L));
        dao().insert(new MusicPlayer(null, "02.01.2020", 1L));
        // commit() writes synchronously, so the rating is stored before the splash reads
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("userRated", "good").commit();

        // The default true means that a missing extra fails this assert, as does a true one.
        assertFalse(launch().getBooleanExtra("isFrequentUser", true));
    }

    private static MusicPlayerDao dao() {
        return MusicPlayerApplication.getAppComponent().getDatabase().getMusicPlayerDao();
    }

    /** Starts the splash as the launcher would, with storage granted, and returns what it opens. */
    private static Intent launch() throws InterruptedException {
        // Both storage permissions are granted before building, so the splash proceeds as if the
        // user had allowed them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Each round sleeps 50 ms for background work, then idles the main looper to deliver what
        // it posted. After at most 100 rounds, about 5 s, null is returned and the caller's next
        // use fails.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        return next;
    }
}
