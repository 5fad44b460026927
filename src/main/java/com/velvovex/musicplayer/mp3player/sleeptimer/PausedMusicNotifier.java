/*
 * Posts and removes the notification shown after music has been paused. It uses the fixed id 1,
 * which differs from the id 2 used by SleepTimerNotifier, so each notification can be shown and
 * cancelled without touching the other. One shared instance is kept in a static concurrent map and
 * created on the first getInstance call. The package-private constructor accepts a
 * NotificationManager and Resources directly. Tapping the notification opens TimerActivity and
 * dismisses it.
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

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class PausedMusicNotifier {
    private final static int PAUSED_MUSIC_NOTIFICATION_ID = 1;
    /**
     * Holds at most one entry, under the fixed key used in getInstance.
     */
    private static ConcurrentMap<String, PausedMusicNotifier> instances = new ConcurrentHashMap<>();

    private final Context appContext;
    private final NotificationManager notificationManager;
    private final Resources resources;

    private PausedMusicNotifier(Context context) {
        this(
                context,
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE),
                context.getResources()
        );
    }

    /* package */ PausedMusicNotifier(Context context,
                                      NotificationManager notificationManager,
                                      Resources resources) {
        // Only the application context is kept, so the shared instance does not hold on to the
        // activity or other short-lived context passed to getInstance.
        this.appContext = context.getApplicationContext();
        this.notificationManager = notificationManager;
        this.resources = resources;
    }

    public static PausedMusicNotifier getInstance(Context context) {
        if (context == null) {
            throw new NullPointerException("Argument context cannot be null");
        }

        // putIfAbsent returns null when this call inserted the entry, and the stored value is then
        // read back; otherwise it returns the instance already there. A new notifier is built on
        // every call, even when one already exists.
        PausedMusicNotifier pausedMusicNotifier = instances.putIfAbsent("instace", new PausedMusicNotifier(context));
        return pausedMusicNotifier == null
                ? instances.get("instace")
                : pausedMusicNotifier;
    }

    private Notification buildNotification() {
        String title = resources.getString(R.string.paused_music_notification_title);
        String text = resources.getString(R.string.paused_music_notification_text);

        // Request code 0 with FLAG_UPDATE_CURRENT means a matching existing PendingIntent is
        // reused with its extras replaced.
        PendingIntent intent = PendingIntent.getActivity(
                appContext,
                0,
                new Intent(appContext, TimerActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Auto-cancel removes the notification as soon as the user taps it.
        return new NotificationCompat.Builder(appContext)
                .setContentTitle(title)
                .setContentText(text)
                .setTicker(title)
                .setSmallIcon(R.drawable.ic_launcher_black)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .build();
    }

    public void showNotification() {
        Notification notification = buildNotification();
        notificationManager.notify(PAUSED_MUSIC_NOTIFICATION_ID, notification);
    }

    public void cancelNotification() {
        notificationManager.cancel(PAUSED_MUSIC_NOTIFICATION_ID);
    }
}
