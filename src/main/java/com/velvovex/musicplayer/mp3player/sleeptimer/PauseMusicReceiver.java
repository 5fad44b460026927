/*
 * Reacts to any broadcast it is registered for by fetching the shared SleepTimerState and
 * SleepTimerNotifier and passing them to restartPauseService. That method does the work, so it can
 * also be called directly with other instances.
 */
package com.velvovex.musicplayer.mp3player.sleeptimer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Clears the sleep timer and its notification, then restarts PauseMusicService.
 */
public class PauseMusicReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SleepTimerState store = SleepTimerState.getInstance(context);
        SleepTimerNotifier notifier = SleepTimerNotifier.getInstance(context);
        restartPauseService(context, store, notifier);
    }

    /**
     * The service is stopped before it is started, so a running instance ends before a new one
     * begins.
     */
    void restartPauseService(Context context, SleepTimerState store, SleepTimerNotifier notifier) {
        // Clear the current timer
        store.clear();

        notifier.cancelNotification();
        context.stopService(new Intent(context, PauseMusicService.class));
        // Re-invoke PauseMusicService
        context.startService(new Intent(context, PauseMusicService.class));
    }
}
