/*
 * Holds the PlayerCallback given at construction and hands out a single MusicPlayerPresenter. The
 * first request builds it from the supplied dependencies, and every later request returns that
 * same instance.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

public class ActivityModule {
    private PlayerCallback playerCallback;
    /**
     * Cached by the first provideMusicPlayerPresenter call and null until then.
     */
    private MusicPlayerPresenter presenter;

    public ActivityModule(PlayerCallback playerCallback) {
        this.playerCallback = playerCallback;
    }

    PlayerCallback providePlayerCallback() {
        return playerCallback;
    }

    /**
     * The arguments are used only on the first call and ignored afterwards, so a different
     * callback passed later never reaches the cached presenter.
     */
    MusicPlayerPresenter provideMusicPlayerPresenter(
            PlayerCallback activity,
            EventBus eventBus,
            Context context,
            DaoSession daoSession,
            MediaLibrary mediaLibrary,
            MusicListLoader musicListLoader,
            SharedPreferences sharedPreferences,
            AppUtils appUtils) {
        if (presenter == null) {
            presenter = new MusicPlayerPresenter(activity, eventBus, context, daoSession, mediaLibrary, musicListLoader, sharedPreferences, appUtils);
        }
        return presenter;
    }
}
