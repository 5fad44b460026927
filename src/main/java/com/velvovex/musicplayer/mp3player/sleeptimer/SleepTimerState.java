package com.velvovex.musicplayer.mp3player.sleeptimer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.Date;

/**
 * The sleep timer's end time, kept in preferences so a reopened screen finds it, and the alarm that
 * fires PauseMusicReceiver at that time. One instance is shared per process.
 */
public class SleepTimerState {
    private static final String END_TIME = "sleepTimerEndTime";
    private static SleepTimerState instance;

    private final Context appContext;
    private final SharedPreferences preferences;
    private final AlarmManager alarmManager;

    private SleepTimerState(Context context) {
        appContext = context.getApplicationContext();
        preferences = appContext.getSharedPreferences("sleep_timer", Context.MODE_PRIVATE);
        alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
    }

    public static synchronized SleepTimerState getInstance(Context context) {
        if (instance == null) {
            instance = new SleepTimerState(context);
        }
        return instance;
    }

    /**
     * Ends the timer the given hours and minutes from now.
     */
    public void setTimer(int hours, int minutes) {
        Calendar end = Calendar.getInstance();
        end.add(Calendar.HOUR_OF_DAY, hours);
        end.add(Calendar.MINUTE, minutes);
        preferences.edit().putLong(END_TIME, end.getTimeInMillis()).apply();
        alarmManager.set(AlarmManager.RTC_WAKEUP, end.getTimeInMillis(), pauseIntent());
    }

    /**
     * Null when no timer is set.
     */
    public Date getEndTime() {
        long endTime = preferences.getLong(END_TIME, -1);
        return endTime == -1 ? null : new Date(endTime);
    }

    public void clear() {
        preferences.edit().remove(END_TIME).apply();
        alarmManager.cancel(pauseIntent());
    }

    private PendingIntent pauseIntent() {
        return PendingIntent.getBroadcast(appContext, 0, new Intent(appContext, PauseMusicReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
