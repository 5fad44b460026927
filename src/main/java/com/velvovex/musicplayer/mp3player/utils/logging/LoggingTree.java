package com.velvovex.musicplayer.mp3player.utils.logging;

import android.util.Log;

import app.logging.AppLog;

/**
 * Writes the app's log calls to the Android log.
 */
public class LoggingTree extends AppLog.LogTree {

    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        Log.println(priority, tag != null ? tag : "MusicPlayer", message);
    }
}
