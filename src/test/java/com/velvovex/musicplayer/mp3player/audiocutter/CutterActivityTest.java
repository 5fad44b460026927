/*
 * Cuts the song "Morning Light" in CutterActivity and checks what a save produces. It checks the
 * file's folder and byte length under external storage, the media store flags of its row, and the
 * default-sound dialog. Seek bar progress is in milliseconds. The helpers read the media store:
 * id() finds the song by title, flags() gives a row's four type flags, and data() follows a URI to
 * its file path.
 */
package com.velvovex.musicplayer.mp3player.audiocutter;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.SongQueueHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import host.HostDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CutterActivityTest {

    private Application app;
    private CutterActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostDevice.install(app);
        // The song is found by title through id(), and the loaded Song is passed to the activity
        // as the "song" extra.
        Song song = SongQueueHelper.loadSong(id("Morning Light"), app);
        activity = Robolectric.buildActivity(CutterActivity.class,
                new Intent(app, CutterActivity.class).putExtra("song", song)).setup().get();
    }

    @Test
    public void savesAPartAsRingtoneAndMakesItDefault() {
        activity.startSeek.setProgress(1000);
        activity.endSeek.setProgress(3000);
        activity.findViewById(R.id.cutterSave).performClick();
        // The first dialog's save keeps the proposed name; the expected file shows that name as
        // the title followed by " Ringtone".
        ShadowDialog.getLatestDialog().findViewById(R.id.save).performClick();
        // Runs the work the save posted to the main looper before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Frames of 1152 samples at 44.1 kHz start every 26.12 ms: frames 39..114 start in [1 s, 3 s).
        File clip = new File(Environment.getExternalStorageDirectory(), "Ringtones/Morning Light Ringtone.mp3");
        // Worked example: 38 × 26.12 ms ≈ 992.6 ms is before 1 s and 39 × 26.12 ms ≈ 1018.7 ms is
        // after it. Likewise 114 × 26.12 ms ≈ 2977.7 ms is before 3 s and 115 × 26.12 ms ≈ 3003.8
        // ms is after it. So 114 − 39 + 1 = 76 frames are kept.
        assertEquals(76 * 417, clip.length());
        // Only is_ringtone is set, in the order is_music, is_alarm, is_ringtone, is_notification.
        assertEquals("0010", flags(clip));

        // The save opens a second dialog; making the clip the default must point the system
        // ringtone URI at the clip's own media row.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_make_default).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertEquals(clip.getAbsolutePath(), data(uri));
    }

    @Test
    public void startAfterEndSavesNothing() {
        activity.startSeek.setProgress(4000);
        activity.endSeek.setProgress(2000);
        activity.findViewById(R.id.cutterSave).performClick();

        // A start after the end must be rejected before any dialog opens; the latest dialog is
        // null because none was shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void eachTypeGoesToItsFolderWithItsFlag() {
        // The start keeps its initial value and only the end moves, to 2 s.
        activity.endSeek.setProgress(2000);
        String[] folders = {"Music", "Alarms", "Notifications"};
        String[] flags = {"1000", "0100", "0001"};
        for (int type = 0; type < 3; type++) {
            // saveClip is called directly, skipping the name dialog. Type index 0, 1 and 2 picks
            // the folder and the expected flags at that same index of the arrays.
            activity.saveClip("Clip", type);
            File clip = new File(Environment.getExternalStorageDirectory(), folders[type] + "/Clip.mp3");
            // The length is only required to be non-zero here; exact sizes are checked in the
            // first test.
            assertTrue(clip.length() > 0);
            assertEquals(flags[type], flags(clip));
        }
        // Music has no default sound to offer, so only the alarm and the notification ask.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    /** is_music, is_alarm, is_ringtone, is_notification of the file's row. */
    private String flags(File file) {
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"is_music", "is_alarm", "is_ringtone", "is_notification"},
                "_data = ?", new String[]{file.getAbsolutePath()}, null)) {
            c.moveToFirst();
            // Starting with "" makes every + a string concatenation. Without it, the four ints
            // would be summed into one number instead of giving text such as "0010".
            return "" + c.getInt(0) + c.getInt(1) + c.getInt(2) + c.getInt(3);
        }
    }

    private String data(Uri uri) {
        try (Cursor c = app.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            c.moveToFirst();
            return c.getString(0);
        }
    }

    private int id(String title) {
        try (Cursor c = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "title = ?", new String[]{title}, null)) {
            // The title must exist; with no row, reading column 0 fails.
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
