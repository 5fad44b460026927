package com.velvovex.musicplayer.mp3player.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Asks the media scanner to scan one file (adding, updating or, for a file that is gone,
 * removing its media store entry), then lets the scanner go.
 */
public class MediaScanTask implements MediaScannerConnection.MediaScannerConnectionClient {

    private final MediaScannerConnection connection;
    private final String path;
    private final String mimeType;

    public MediaScanTask(Context context, String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
        connection = new MediaScannerConnection(context, this);
    }

    public void start() {
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        connection.scanFile(path, mimeType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        connection.disconnect();
    }
}
