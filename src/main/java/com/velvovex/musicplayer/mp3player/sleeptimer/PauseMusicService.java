package com.velvovex.musicplayer.mp3player.sleeptimer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.utils.events.MarkerHolder;

/**
 * Started by PauseMusicReceiver when the sleep timer ends: asks PlayerService to pause, shows the
 * paused notice and stops.
 */
public class PauseMusicService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MusicPlayerApplication.getAppComponent().getEventBus().post(new MarkerHolder());
        PausedMusicNotifier.getInstance(this).showNotification();
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
