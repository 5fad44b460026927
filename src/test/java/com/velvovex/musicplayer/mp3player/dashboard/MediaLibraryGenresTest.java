/*
 * Checks how the dashboard groups songs by genre. The test writes three tagged mp3 files into a
 * new folder on external storage and registers that folder with the host device. It then maps each
 * genre's name to its song count from the dashboard's genre list.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import android.os.Environment;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.model.Genre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import host.HostDevice;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MediaLibraryGenresTest {

    @Test
    public void rockTakesItsSubgenresAndUnknownGenresGoToOther() throws Exception {
        HostDevice.install(RuntimeEnvironment.getApplication());
        File folder = new File(Environment.getExternalStorageDirectory(), "More");
        // The folder is created first, because writeMp3 writes into it.
        folder.mkdirs();
        // Grunge is a rock subgenre; Punk Rock names Rock before Punk; Country matches no genre.
        HostDevice.writeMp3(new File(folder, "a.mp3"), "Loud", "Band", "Noise", "1991", 6, 6);
        HostDevice.writeMp3(new File(folder, "b.mp3"), "Fast", "Band", "Noise", "1991", 121, 6);
        HostDevice.writeMp3(new File(folder, "c.mp3"), "Plain", "Band", "Noise", "1991", 2, 6);
        // Registers the folder so that the library query the dashboard runs includes the three new
        // files.
        HostDevice.addFile(folder);

        Map<String, Integer> counts = new HashMap<>();
        for (Genre genre : MusicPlayerApplication.getAppComponent().getDashboard().getGenres()) {
            counts.put(genre.getName(), genre.getSongCount());
        }
        // the samples bring Rock and Classic Rock
        assertEquals(4, (int) counts.get("Rock"));
        // Punk stays at 0, because Fast was counted under Rock.
        assertEquals(0, (int) counts.get("Punk"));
        // Plain is the one song in Other.
        assertEquals(1, (int) counts.get("Other"));
        // The three new files add no genre names, so the list stays at sixteen, the same count the
        // genres tab shows.
        assertEquals(16, counts.size());
    }
}
