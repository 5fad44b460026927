/*
 * Tests SleepTimerState directly against the shadow AlarmManager. setTimer computes an end time
 * from hours and minutes and schedules one alarm for it, a second call replaces that alarm, and
 * clear() drops both the end time and the alarm. The shared instance is reset first so that it is
 * tied to the current test's application.
 */
package com.velvovex.musicplayer.mp3player.sleeptimer;

import android.app.AlarmManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerStateTest {

    private SleepTimerState state;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        TimerActivityTest.resetShared();
        state = SleepTimerState.getInstance(RuntimeEnvironment.getApplication());
        alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void endTimeIsNowPlusTheDuration() {
        // The end time is taken between two clock reads, so 1 h 30 min must land between before +
        // 5,400,000 ms and after + 5,400,000 ms.
        long before = new Date().getTime();
        state.setTimer(1, 30);
        long after = new Date().getTime();

        long end = state.getEndTime().getTime();
        assertTrue(end >= before + 90 * 60000L && end <= after + 90 * 60000L);
        state.clear();
    }

    @Test
    public void newTimerReplacesTheAlarmAndClearCancelsIt() {
        state.setTimer(0, 15);
        state.setTimer(0, 30);
        // Two calls leave a single scheduled alarm, and it triggers at the 30-minute end time, not
        // the 15-minute one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(state.getEndTime().getTime(), alarms.peekNextScheduledAlarm().triggerAtTime);

        state.clear();

        assertNull(state.getEndTime());
        assertEquals(0, alarms.getScheduledAlarms().size());
    }
}
