/*
 * Shows and removes the ongoing notification that tells the user when the sleep timer ends.
 * showNotification formats the given end time with the device's time format through the nested
 * TimeFormatter and posts the result under id 2. cancelNotification removes that id. Posting again
 * under the same id replaces the earlier notification, so a new end time updates it in place. One
 * shared instance lives in a static concurrent map and is created on the first getInstance call.
 * The package-private constructor lets the manager, resources and formatter be supplied directly.
 */
package com.velvovex.musicplayer.mp3player.sleeptimer;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;

import com.velvovex.musicplayer.mp3player.R;

import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SleepTimerNotifier {
    private final static int SLEEP_TIMER_NOTIFICATION_ID = 2;
    private static ConcurrentMap<String, SleepTimerNotifier> instances = new ConcurrentHashMap<>();

    private final Context appContext;
    private final NotificationManager notificationManager;
    private final Resources resources;
    /**
     * The time format is read from the system on each build, so a change to the 12/24-hour setting
     * shows up the next time the notification is posted.
     */
    private final TimeFormatter timeFormatter;

    private SleepTimerNotifier(Context context) {
        this(
                context,
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE),
                context.getResources(),
                new TimeFormatter(context.getApplicationContext())
        );
    }

    /* package */ SleepTimerNotifier(Context context,
                                     NotificationManager notificationManager,
                                     Resources resources,
                                     TimeFormatter timeFormatter) {
        this.appContext = context.getApplicationContext();
        this.notificationManager = notificationManager;
        this.resources = resources;
        this.timeFormatter = timeFormatter;
    }

    public static SleepTimerNotifier getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("Argument context cannot be null");
        }

        // Same putIfAbsent pattern as PausedMusicNotifier: null means this call inserted the
        // entry, so the stored instance is read back.
        SleepTimerNotifier sleepTimerNotifier = instances.putIfAbsent("instance", new SleepTimerNotifier(context));
        return sleepTimerNotifier == null
                ? instances.get("instance")
                : sleepTimerNotifier;
    }

    private Notification buildNotification(Date endTime) {
        // An end time of 22:45 renders as 10:45 PM under a 12-hour setting or 22:45 under a
        // 24-hour one. The result fills the format argument of the notification text.
        String endTimeString = timeFormatter.getTimeFormat().format(endTime);
        String title = resources.getString(R.string.countdown_notification_title);
        String text = resources.getString(R.string.countdown_notification_text, endTimeString);

        PendingIntent intent = PendingIntent.getActivity(
                appContext,
                0,
                new Intent(appContext, TimerActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Ongoing, and not auto-cancelled, so the user can neither swipe it away nor dismiss it by
        // tapping; it is removed only through cancelNotification.
        return new NotificationCompat.Builder(appContext)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(title)
                .setSmallIcon(R.drawable.ic_launcher_black)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(intent)
                .setOngoing(true)
                .setAutoCancel(false)
                .build();
    }

    public void showNotification(Date endTime) {
        Notification notification = buildNotification(endTime);
        notificationManager.notify(SLEEP_TIMER_NOTIFICATION_ID, notification);
    }

    public void cancelNotification() {
        notificationManager.cancel(SLEEP_TIMER_NOTIFICATION_ID);
    }

    public static class TimeFormatter {
        private final Context context;

        public TimeFormatter(Context context) {
            this.context = context;
        }

        public DateFormat getTimeFormat() {
            return android.text.format.DateFormat.getTimeFormat(context);
        }
    }
}
