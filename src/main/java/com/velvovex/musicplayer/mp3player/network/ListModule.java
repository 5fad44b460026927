/*
 * Builds list and library objects from injected parts: a MusicListLoader from the application and
 * DAO session, and a MediaLibrary from six dependencies.
 */
package com.velvovex.musicplayer.mp3player.network;

import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

/**
 * Dagger module providing lists components of the application.
 */
public class ListModule {

    /**
     * Returns a new loader on each call; the module keeps no state.
     */
    MusicListLoader provideListManager(MusicPlayerApplication application, DaoSession daoSession) {
        return new MusicListLoader(application, daoSession);
    }

    /**
     * Returns a new MediaLibrary per call; the component caches it, so all users share one
     * library.
     */
    MediaLibrary provideDashboard(MusicPlayerApplication application, DaoSession daoSession,
                             LastFmApi lastFmApi, EventBus eventBus,
                             AppUtils appUtils, SharedPreferences preferences) {
        return new MediaLibrary(application, daoSession, lastFmApi, eventBus, appUtils, preferences);
    }
}
