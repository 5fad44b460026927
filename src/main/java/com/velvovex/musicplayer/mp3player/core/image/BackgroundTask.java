package com.velvovex.musicplayer.mp3player.core.image;

import android.os.AsyncTask;

import java.util.concurrent.Executor;

/**
 * A background job whose results come back to the main thread.
 */
public abstract class BackgroundTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Runs the tasks one after another, so each one sees the state the previous one left.
     */
    public static final Executor EXECUTOR = AsyncTask.SERIAL_EXECUTOR;
}
