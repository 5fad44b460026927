/*
 * Checks that the dashboard broadcasts the player service's audio session for effect control and
 * passes the same session id to the equalizer screen through its menu entry. The flow builds the
 * dashboard, scans the sent broadcasts, selects the menu item, and then builds the equalizer
 * activity from the captured intent. Clicking row 2 must leave preset 2 selected on the equalizer
 * held in the activity's static field.
 */
package com.velvovex.musicplayer.mp3player.equalizer;

import android.app.Application;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.dashboard.DashboardMusicActivity;
import com.velvovex.musicplayer.mp3player.player.PlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import host.DeviceEqualizer;
import host.HostDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EqualizerActivityTest {

    @Test
    public void listsThePlayingSessionsPresetsAndAppliesOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HostDevice.install(app);
        PlayerService service = HostDevice.service(PlayerService.class);
        DashboardMusicActivity dashboard = Robolectric.buildActivity(DashboardMusicActivity.class).setup().get();
        Intent attach = null;
        // Keeps the last matching broadcast, so if the session is announced more than once the
        // latest is checked; with no match, attach stays null and the next line fails.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION.equals(sent.getAction())) attach = sent;
        }
        // -1 is the default returned when the extra is absent, so a missing extra cannot match a
        // real session id.
        assertEquals(service.getAudioSessionId(), attach.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));

        dashboard.onNavigationItemSelected(new RoboMenuItem(R.id.nav_equalizer));
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(service.getAudioSessionId(), intent.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));
        // The activity is built from the very intent the dashboard started, so the session id
        // arrives just as it would through real navigation.
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.equalizerRecycler);
        assertEquals(DeviceEqualizer.PRESETS.length, list.getAdapter().getItemCount());
        // Rows are plain TextViews, and row 1 must read the preset name Classical.
        assertEquals("Classical", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(2).performClick();

        // The equalizer lives in a static field of the activity, so it is read by reflection; the
        // test has no other handle to it.
        Equalizer equalizer = ReflectionHelpers.getStaticField(EqualizerActivity.class, "equalizer");
        assertEquals(2, equalizer.getCurrentPreset());
    }
}
