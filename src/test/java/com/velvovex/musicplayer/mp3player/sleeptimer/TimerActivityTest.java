/*
 * Runs TimerActivity end to end: presets, the custom time flow through SetTimerActivity, the
 * countdown views, cancel, and the fired alarm that starts PauseMusicService to pause a playing
 * PlayerService. Every test works on the same SleepTimerState singleton and on the shadow
 * AlarmManager and NotificationManager. setUp therefore resets the shared static instances before
 * fetching state, and tearDown clears any timer still set. As these tests read them, notification
 * id 2 is the running-timer notice and id 1 is the paused notice. Time-based checks advance the
 * main looper's clock through idle(ms).
 */
package com.velvovex.musicplayer.mp3player.sleeptimer;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.dashboard.DashboardMusicActivity;
import com.velvovex.musicplayer.mp3player.model.PlayQueue;
import com.velvovex.musicplayer.mp3player.model.Song;
import com.velvovex.musicplayer.mp3player.player.PlayerConnector;
import com.velvovex.musicplayer.mp3player.player.PlayerService;
import com.velvovex.musicplayer.mp3player.utils.SongQueueHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import host.HostDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TimerActivityTest {

    private Application app;
    private SleepTimerState state;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostDevice.install(app);
        // resetShared runs before getInstance, so the singleton created next is bound to this
        // test's application.
        resetShared();
        state = SleepTimerState.getInstance(app);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @After
    public void tearDown() {
        // Any timer still set is cleared, which also cancels its alarm.
        state.clear();
    }

    @Test
    public void presetFromTheDrawerStartsCountdownAndNotification() {
        DashboardMusicActivity dashboard = Robolectric.buildActivity(DashboardMusicActivity.class).setup().get();
        // A RoboMenuItem carries only the id, which is all the drawer handler gets here; the
        // intent it starts opens the timer screen.
        dashboard.onNavigationItemSelected(new RoboMenuItem(R.id.nav_sleep_timer));
        TimerActivity activity = open(shadowOf(dashboard).getNextStartedActivity());

        activity.findViewById(R.id.thirty_minutes).performClick();

        Date end = state.getEndTime();
        // The preset schedules the alarm at exactly the stored end time.
        assertEquals(end.getTime(), alarms.peekNextScheduledAlarm().triggerAtTime);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.radioLayout).getVisibility());
        // The running notice text is built with the device's time format, so the expected string
        // uses the same formatter.
        assertEquals("Music pauses at " + android.text.format.DateFormat.getTimeFormat(app).format(end),
                notification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void customTimeIsSetOrClosed() {
        TimerActivity activity = open(new Intent());
        activity.findViewById(R.id.customButton).performClick();
        // The custom button starts SetTimerActivity, and its intent is reused both to build that
        // screen and as the request handed back with each result.
        Intent custom = shadowOf(activity).getNextStartedActivity();
        SetTimerActivity setTimer = Robolectric.buildActivity(SetTimerActivity.class, custom).setup().get();
        setTimer.closeTimer.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(setTimer).getResultCode());
        shadowOf(activity).receiveResult(custom, Activity.RESULT_CANCELED, null);
        // After a cancelled result no preset stays checked; -1 is RadioGroup's value for no
        // selection.
        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.timerRadioGroup)).getCheckedRadioButtonId());

        setTimer = Robolectric.buildActivity(SetTimerActivity.class, custom).setup().get();
        ((TimePicker) setTimer.findViewById(R.id.set_timer_picker)).setCurrentMinute(20);
        setTimer.findViewById(R.id.set_timer_button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(setTimer).getResultCode());
        shadowOf(activity).receiveResult(custom, Activity.RESULT_OK, null);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer_layout).getVisibility());
        assertNotNull(notification(2));
    }

    @Test
    public void firedAlarmPausesPlaybackAndShowsThePausedNotice() throws Exception {
        // PlayerConnector.service is read only after the bind has been idled and the pending
        // starts delivered.
        PlayerConnector.bind(app, null);
        idle(0);
        HostDevice.deliverStarts(app);
        PlayerService player = PlayerConnector.service;
        PlayQueue queue = new PlayQueue();
        // A one-song queue built with SongQueueHelper.loadSong is played so that the later pause
        // has something to stop.
        queue.setSongs(new ArrayList<>(Collections.<Song>singletonList(SongQueueHelper.loadSong(1, app))));
        player.playPlaylistAt(queue, 0);
        state.setTimer(0, 15);

        // Firing the alarm by hand and idling lets the work it triggers run on the main looper.
        // The second deliverStarts passes on the service start that work caused, so
        // PauseMusicService can then be fetched.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle(0);
        HostDevice.deliverStarts(app);
        PauseMusicService pause = HostDevice.service(PauseMusicService.class);

        assertFalse(player.isPlaying());
        assertNotNull(notification(1));
        assertNull(state.getEndTime());
        // The pause service is expected to have stopped itself after pausing playback.
        assertTrue(shadowOf(pause).isStoppedBySelf());
    }

    @Test
    public void cancelClearsTheTimer() {
        state.setTimer(0, 45);
        TimerActivity activity = open(new Intent());

        activity.findViewById(R.id.cancel_timer_button).performClick();

        assertNull(state.getEndTime());
        assertNull(notification(2));
        // Cancel ends with a toast and shows the presets again.
        assertEquals("Sleep timer turned off", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radioLayout).getVisibility());
    }

    @Test
    public void reopenedScreenResumesTheCountdown() {
        state.setTimer(0, 45);

        TimerActivity activity = open(new Intent());
        // One second on the looper clock after opening with 45 minutes left, the remaining time
        // should read 44:5 followed by a digit.
        idle(1000);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer_layout).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.time_remaining_view)).getText().toString().startsWith("44:5"));
    }

    @Test
    public void finishedCountdownOffersThePresetsAgain() {
        TimerActivity activity = open(new Intent());
        activity.findViewById(R.id.fifty_minutes).performClick();

        // Advances the main looper clock by 16 minutes, or 960,000 ms. The test expects the
        // countdown to be over, the presets to be offered again, and a second click to restart the
        // countdown.
        idle(Duration.ofMinutes(16).toMillis());

        assertEquals(View.GONE, activity.findViewById(R.id.timer_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radioLayout).getVisibility());
        activity.findViewById(R.id.fifty_minutes).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer_layout).getVisibility());
    }

    @Test
    public void cancelAfterAPresetClearsTheTimer() {
        TimerActivity activity = open(new Intent());
        activity.findViewById(R.id.thirty_minutes).performClick();

        activity.findViewById(R.id.cancel_timer_button).performClick();

        assertNull(state.getEndTime());
        // Cancelling removes the alarm as well as the end time.
        assertNull(alarms.peekNextScheduledAlarm());
    }

    /** The timer's shared instances keep the first test's application; each test has its own. */
    static void resetShared() {
        // Static state outlives a test, so the singleton field is nulled and both notifier caches
        // are emptied by reflection. The lookup uses the field names "instance" and "instances",
        // so renaming those fields breaks this reset.
        ReflectionHelpers.setStaticField(SleepTimerState.class, "instance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(SleepTimerNotifier.class, "instances").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(PausedMusicNotifier.class, "instances").clear();
    }

    private TimerActivity open(Intent intent) {
        // setClass lets callers pass either a bare Intent or one captured from another activity.
        intent.setClass(app, TimerActivity.class);
        return Robolectric.buildActivity(TimerActivity.class, intent).setup().get();
    }

    private Notification notification(int id) {
        // Returns null when no notification with that id is posted, which the cancel test relies
        // on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static void idle(long ms) {
        // idleFor advances the looper clock and runs the tasks due by then; idle(0) runs only
        // those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
