/*
 * Declares the application's dependency contract: getters that hand out app-wide objects such as
 * preferences, the DAO session, the event bus, the Last.fm client, list and media helpers and the
 * image loader, plus inject methods that fill the fields of objects Android creates itself, such
 * as services, activities, fragments and widgets. DaggerAppComponent implements it, and there each
 * getter returns one cached instance per component.
 */
package com.velvovex.musicplayer.mp3player.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.SplashActivity;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.player.PlayerFragment;
import com.velvovex.musicplayer.mp3player.player.PlayerService;
import com.velvovex.musicplayer.mp3player.player.PlayerWidget;
import com.velvovex.musicplayer.mp3player.player.PlayerWidgetSmall;
import com.velvovex.musicplayer.mp3player.preference.ScanService;
import com.velvovex.musicplayer.mp3player.preference.SettingsActivity;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

public interface AppComponent {

    SharedPreferences getSharedPreferences();

    MusicPlayerApplication getApplication();

    DaoSession getDatabase();

    /**
     * Every caller gets the same bus.
     */
    EventBus getEventBus();

    /**
     * Returns the application context from AppModule.provideContext, a separate binding from
     * getApplication.
     */
    Context getContext();

    LastFmApi getLastFmApi();

    AppUtils getMediaUtils();

    MusicListLoader getListManager();

    MediaLibrary getDashboard();

    ImageLoader getImageFetcher();

    /**
     * Call an inject method on an instance created outside the component, before that instance
     * reads its injected fields.
     */
    void inject(PlayerService service);

    void inject(SplashActivity splashActivity);

    void inject(PlayerFragment playerFragment);

    void inject(PlayerWidget playerWidget);

    void inject(PlayerWidgetSmall playerWidgetSmall);

    void inject(SettingsActivity.SettingsFragment settingsFragment);

    void inject(ScanService scanService);

}
