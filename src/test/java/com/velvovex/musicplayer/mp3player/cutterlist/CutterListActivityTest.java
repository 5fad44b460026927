/*
 * Checks the audio cutter's song list on the sample library of five songs. It waits for the list
 * to load, types a search that leaves one row, and taps that row to check the cutter screen starts
 * with the song. settle() runs after each step, because the list fills from background loads that
 * post back to the main looper.
 */
package com.velvovex.musicplayer.mp3player.cutterlist;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.audiocutter.CutterActivity;
import com.velvovex.musicplayer.mp3player.model.Song;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import host.HostDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CutterListActivityTest {

    @Test
    public void listsTheSongsSearchesAndOpensTheCutter() throws Exception {
        // The host device's library is installed on the application before the activity is built,
        // so that the activity's first load sees the five sample songs.
        HostDevice.install(RuntimeEnvironment.getApplication());
        CutterListActivity activity = Robolectric.buildActivity(CutterListActivity.class).setup().get();
        settle();
        assertEquals(5, activity.songRecycler.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.cutterSearch)).setText("Rain");
        settle();
        // Only one sample title contains "Rain", and it is the one checked after the tap.
        assertEquals(1, activity.songRecycler.getAdapter().getItemCount());

        // Position 0 is the only row left once the search has filtered the list.
        activity.songRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CutterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Slow Rain", ((Song) next.getParcelableExtra("song")).getTitle());
    }

    /** Lets the background loads come back and the main looper run what they post. */
    private static void settle() {
        // Each of the ten rounds moves the main looper's clock on by 100 ms and then sleeps 30 ms
        // of real time, so that background threads can finish and post. That is about one
        // simulated second and 300 ms of wall time in all.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                // The interrupt flag is set again rather than dropped, so the runner can still see
                // it.
                Thread.currentThread().interrupt();
            }
        }
    }
}
