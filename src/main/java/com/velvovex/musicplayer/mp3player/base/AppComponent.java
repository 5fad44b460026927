/*
 * Declares accessors for application-wide objects (presenter, event bus, database session,
 * preferences, Last.fm API, image loader and utilities) plus an injection entry point for
 * BaseMusicActivity.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

public interface AppComponent {
    MusicPlayerPresenter musicPlayerPresenter();
    EventBus eventBus();
    Context getContext();
    DaoSession daoSession();
    SharedPreferences sharedPreferences();
    LastFmApi lastFmApi();
    MusicPlayerApplication application();
    /**
     * Fills the given activity's dependencies from the objects this component provides.
     */
    void inject(BaseMusicActivity activity);
    ImageLoader imageLoader();
    AppUtils appUtils();
}
