/*
 * Runs the playback service under Robolectric with three songs from the seeded library and checks
 * each way it can be driven: direct calls, notification actions, start commands, media-button
 * presses, audio focus, call state, shaking, repeat modes and event-bus messages. setUp binds
 * through PlayerConnector and idles the main looper once, so the connection callback has handed
 * over the service before it is read. tearDown destroys that service after each test. Most timing
 * is driven by advancing the main looper clock, while tests that wait on artwork also sleep in
 * real time for background work.
 */
package com.velvovex.musicplayer.mp3player.player;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.dashboard.DashboardMusicActivity;
import com.velvovex.musicplayer.mp3player.db.SongQueue;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.SongQueueHelper;
import com.velvovex.musicplayer.mp3player.utils.events.TargetFlag;
import com.velvovex.musicplayer.mp3player.utils.events.TargetItemIndex;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.HostDevice;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerServiceTest {

    /**
     * Prefix for the service's intent actions; command appends names such as PLAY_TOGGLE to it.
     */
    private static final String ACTION = "com.velvovex.musicplayer.mp3player.player.";

    private Application app;
    private SharedPreferences prefs;
    private PlayerService service;
    private final List<Song> songs = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostDevice.install(app);
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Art comes from Last.fm asynchronously; only the test that waits for it loads it.
        prefs.edit().putBoolean("isShowPhoto", false).commit();
        for (int id = 1; id <= 3; id++) {
            songs.add(SongQueueHelper.loadSong(id, app));
        }
        // Binding completes through the looper, so the service field is read only after the idle
        // below.
        PlayerConnector.bind(app, null);
        idle(0);
        service = PlayerConnector.service;
    }

    @After
    public void tearDown() {
        service.onDestroy();
    }

    /**
     * Each call hands the service a new queue holding a copy of the song list; the index picks the
     * song to start.
     */
    private void play(int index) {
        PlayQueue queue = new PlayQueue();
        queue.setSongs(new ArrayList<>(songs));
        service.playPlaylistAt(queue, index);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Reads the service's notification from the shadow notification manager by the id it is posted
     * under.
     */
    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1905);
    }

    /**
     * deliverStarts runs right after startService, so the queued start is handled before the
     * caller's assertions.
     */
    private void command(String action) {
        app.startService(new Intent(ACTION + action, null, app, PlayerService.class));
        HostDevice.deliverStarts(app);
    }

    /**
     * Fires the action's pending intent, then delivers the service start it produces.
     */
    private void send(Notification.Action action) throws Exception {
        action.actionIntent.send();
        HostDevice.deliverStarts(app);
    }

    @Test
    public void playsAQueueAndShowsItInTheNotificationAndSession() throws Exception {
        // Artwork is switched back on here, and the loop below waits up to 50 rounds of 100 ms, in
        // both real and looper time, for the session to become active.
        prefs.edit().putBoolean("isShowPhoto", true).commit();
        play(1);
        MediaSessionCompat session = ReflectionHelpers.getField(service, "mediaSession");
        for (int i = 0; i < 50 && !session.isActive(); i++) {
            Thread.sleep(100);
            idle(100);
        }

        assertTrue(session.isActive());
        assertTrue(service.isPlaying());
        assertEquals(songs.get(1), service.getCurrentSong());
        assertEquals(songs.get(1).getTitle(), notification().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The playing song's id is saved in preferences, where -1 stands for nothing stored.
        assertEquals(songs.get(1).getId(), prefs.getInt("playingSongId", -1));
    }

    @Test
    public void notificationActionsDriveTheService() throws Exception {
        play(0);
        Notification n = notification();
        // Index 2 is titled Next; the test then uses index 1 to pause and index 0 to step back
        // from song 1 to song 0.
        assertEquals("Next", n.actions[2].title.toString());
        assertEquals(DashboardMusicActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        send(n.actions[2]);
        assertEquals(songs.get(1), service.getCurrentSong());
        send(n.actions[1]);
        assertFalse(service.isPlaying());
        send(n.actions[0]);
        assertEquals(songs.get(0), service.getCurrentSong());
    }

    @Test
    public void mediaButtonPressesToggleSkipAndGoBack() {
        play(1);
        // One press toggles pause, two presses skip forward and three step back; each group is
        // followed by a one-second idle so the service can act on the presses it counted.
        pressHeadset();
        idle(1000);
        assertFalse(service.isPlaying());

        pressHeadset();
        pressHeadset();
        idle(1000);
        assertEquals(songs.get(2), service.getCurrentSong());

        pressHeadset();
        pressHeadset();
        pressHeadset();
        idle(1000);
        assertEquals(songs.get(1), service.getCurrentSong());
    }

    /** One press of the headset button, as the media session hands it to the service. */
    private void pressHeadset() {
        // Takes the session callback by reflection and feeds it a key-down headset event, the form
        // a hardware button press arrives in.
        MediaSessionCompat.Callback callback = ReflectionHelpers.getField(service, "mediaSessionCallback");
        callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK)));
    }

    @Test
    public void aDoublePressRightAfterADoublePressStillSkips() {
        // Presses 400 ms apart form a double press that has skipped once 500 ms more have passed;
        // the second pair must count on its own and skip again, not merge with the first.
        play(0);
        pressHeadset();
        idle(400);
        pressHeadset();
        idle(500);
        assertEquals(songs.get(1), service.getCurrentSong());
        pressHeadset();
        idle(400);
        pressHeadset();
        idle(1000);

        assertEquals(songs.get(2), service.getCurrentSong());
        assertTrue(service.isPlaying());
    }

    @Test
    public void pausingShowsPausedInTheSession() throws Exception {
        prefs.edit().putBoolean("isShowPhoto", true).commit();
        play(0);
        MediaSessionCompat session = ReflectionHelpers.getField(service, "mediaSession");
        for (int i = 0; i < 50 && !session.isActive(); i++) {
            Thread.sleep(100);
            idle(100);
        }

        service.pausePlayback();
        // Waits up to 50 rounds for the reported playback state to become paused.
        for (int i = 0; i < 50 && state(session) != PlaybackStateCompat.STATE_PAUSED; i++) {
            Thread.sleep(100);
            idle(100);
        }

        assertEquals(PlaybackStateCompat.STATE_PAUSED, state(session));
    }

    private static int state(MediaSessionCompat session) {
        // The playback state is read by reflection from the compat session's inner implementation.
        PlaybackStateCompat state = ReflectionHelpers.getField(ReflectionHelpers.getField(session, "mImpl"), "mPlaybackState");
        return state.getState();
    }

    @Test
    public void aSongWhoseFileIsGoneDoesNotStart() {
        Song gone = SongQueueHelper.loadSong(1, app);
        // The path points at a missing file, and the shadow player is told to throw
        // FileNotFoundException for that source, so opening it fails.
        gone.setPath(new File(app.getFilesDir(), "gone.mp3").getAbsolutePath());
        ShadowMediaPlayer.addException(DataSource.toDataSource(gone.getPath()), new FileNotFoundException(gone.getPath()));
        PlayQueue queue = new PlayQueue();
        queue.setSongs(new ArrayList<>(Collections.singletonList(gone)));

        // playPlaylistAt returns false, and no song id is saved, when the source cannot be opened.
        assertFalse(service.playPlaylistAt(queue, 0));
        assertEquals(-1, prefs.getInt("playingSongId", -1));
    }

    @Test
    public void focusLossAndRingingCallPauseThenResume() {
        play(0);
        // The listener comes from the latest focus request, the one made when playback started.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
                .getLastAudioFocusRequest().listener;
        // A transient loss pauses and regaining focus resumes; a ringing call followed by idle
        // does the same.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.isPlaying());

        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(service.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(service.isPlaying());
    }

    @Test
    public void shakingSkipsWhenEnabled() {
        // Shake skipping depends on the isShake preference, which is set before play starts.
        prefs.edit().putBoolean("isShake", true).commit();
        play(0);
        idle(1000);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A reading of 20 on all three axes, about twice gravity on each, forms the shake event.
        SensorEvent shake = SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{20f, 20f, 20f}).build();

        shadowOf(sensors).sendSensorEventToListeners(shake);

        assertEquals(songs.get(1), service.getCurrentSong());
    }

    @Test
    public void repeatModesDecideWhatFollowsTheLastSong() {
        // Song expected after the last one ends, by playMode: mode 0 wraps to song 0 and keeps
        // playing, mode 1 stays on song 2 stopped, and mode 2 replays song 2.
        int[] expected = {0, 2, 2};
        for (int mode = 0; mode <= 2; mode++) {
            prefs.edit().putInt("playMode", mode).commit();
            play(2);
            // Idles 200 ms past the song's duration so its completion has fired.
            idle(songs.get(2).getDuration() + 200);
            assertEquals("mode " + mode, songs.get(expected[mode]), service.getCurrentSong());
            assertEquals("mode " + mode, mode != 1, service.isPlaying());
        }
    }

    @Test
    public void previousRestartsAfterThreeSecondsAndStepsBackBefore() {
        play(2);
        // After 5 s of play, previous restarts the same song near position 0 instead of going
        // back.
        idle(5000);
        command("PLAY_PREVIOUS");
        assertEquals(songs.get(2), service.getCurrentSong());
        assertTrue(service.getCurrentPosition() < 1000);

        // One second into the restarted song, previous moves to the song before it.
        idle(1000);
        command("PLAY_PREVIOUS");
        assertEquals(songs.get(1), service.getCurrentSong());
    }

    @Test
    public void storedQueueAndSongAreReloadedOnPlay() {
        // Seeds the stored queue rows and the playingSongId preference; PLAY_TOGGLE with no queue
        // in the service must restore both and start playing.
        for (Song song : songs) {
            SongQueue row = new SongQueue();
            row.setSongId(song.getId());
            MusicPlayerApplication.getAppComponent().getDatabase().getSongQueueDao().insert(row);
        }
        prefs.edit().putInt("playingSongId", songs.get(2).getId()).commit();

        command("PLAY_TOGGLE");

        assertEquals(songs, service.getPlaylist());
        assertEquals(songs.get(2), service.getCurrentSong());
        assertTrue(service.isPlaying());
    }

    @Test
    public void shuffledPlaylistReportsTheIndexItStartedAt() {
        songs.add(SongQueueHelper.loadSong(4, app));
        songs.add(SongQueueHelper.loadSong(5, app));
        PlayQueue queue = new PlayQueue();
        queue.setSongs(new ArrayList<>(songs));
        EventBus bus = MusicPlayerApplication.getAppComponent().getEventBus();
        final List<TargetItemIndex> started = new ArrayList<>();
        // Collects every TargetItemIndex the bus emits; the test reads the first one right after
        // posting, so delivery has to happen during post.
        bus.observe().subscribe(new Action1<Object>() {
            @Override
            public void call(Object event) {
                if (event instanceof TargetItemIndex) {
                    started.add((TargetItemIndex) event);
                }
            }
        });

        // TargetFlag with true asks for a shuffled start, and the index reported must name the
        // song that actually began.
        bus.post(new TargetFlag(queue, true));

        assertEquals(service.getCurrentSong(), songs.get(started.get(0).index));
    }

    @Test
    public void shuffledStartMayBeTheLastSong() {
        EventBus bus = MusicPlayerApplication.getAppComponent().getEventBus();
        boolean lastStarted = false;
        // Repeats a shuffled start of two songs up to 30 times and stops once song 1 is the one
        // playing.
        for (int i = 0; i < 30 && !lastStarted; i++) {
            PlayQueue queue = new PlayQueue();
            queue.setSongs(new ArrayList<>(songs.subList(0, 2)));
            bus.post(new TargetFlag(queue, true));
            lastStarted = songs.get(1).equals(service.getCurrentSong());
        }
        assertTrue(lastStarted);
    }

    @Test
    public void toggleWithNothingStoredDoesNotPlay() {
        // With no stored queue and no saved song id, toggling leaves the service stopped.
        command("PLAY_TOGGLE");

        assertFalse(service.isPlaying());
    }
}
