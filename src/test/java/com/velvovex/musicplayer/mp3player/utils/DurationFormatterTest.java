/*
 * Checks formatTime on millisecond counts. Partial seconds are dropped (7999 gives 0:07), and from
 * 3600000 an hours field leads with two-digit minutes.
 */
package com.velvovex.musicplayer.mp3player.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DurationFormatterTest {

    @Test
    public void showsMinutesAndSecondsAndHoursFromOneHourUp() {
        assertEquals("0:07", DurationFormatter.formatTime(7999));
        assertEquals("3:25", DurationFormatter.formatTime(205000));
        assertEquals("59:59", DurationFormatter.formatTime(3599000));
        assertEquals("1:02:05", DurationFormatter.formatTime(3725000));
    }
}
