package com.velvovex.musicplayer.mp3player.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

/**
 * Accessors for objects shared across the app. inject supplies a BaseMusicActivity's dependencies.
 */
public interface AppComponent {
    MusicPlayerPresenter getActivityComponent();
    EventBus getEventBus();
    Context getContext();
    DaoSession getDatabase();
    SharedPreferences getPreferences();
    LastFmApi getLastFmApi();
    MusicPlayerApplication getApplication();
    void inject(BaseMusicActivity activity);
    ImageLoader getImageLoader();
    AppUtils getAppUtils();
}
