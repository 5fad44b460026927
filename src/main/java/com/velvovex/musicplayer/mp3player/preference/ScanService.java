package com.velvovex.musicplayer.mp3player.preference;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.utils.EventBus;
import com.velvovex.musicplayer.mp3player.utils.MediaFileScanner;
import com.velvovex.musicplayer.mp3player.utils.MediaScanTask;
import com.velvovex.musicplayer.mp3player.utils.events.PositionedItem;

import javax.inject.Inject;

/**
 * Rescans the library: asks the media scanner for every audio file on the storage roots and, once
 * the scanner is through, posts PositionedItem(0) so the lists reload.
 */
public class ScanService extends IntentService {

    @Inject
    EventBus eventBus;

    public ScanService() {
        super("ScanService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MusicPlayerApplication.getAppComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        MediaFileScanner.scanStorage(this);
        // The scanner takes requests in order, so the lists reload once this last one is done.
        new MediaScanTask(getApplicationContext(), Environment.getExternalStorageDirectory().getPath(), null) {
            @Override
            public void onScanCompleted(String path, Uri uri) {
                super.onScanCompleted(path, uri);
                eventBus.post(new PositionedItem(0));
            }
        }.start();
    }
}
