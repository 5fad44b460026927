/*
 * Supplies app-wide objects from the stored application: default shared preferences, a Gson
 * instance, a new EventBus and the application context. Each method builds or looks up its result
 * on every call; the DoubleCheck wrappers in DaggerAppComponent make the results shared.
 */
package com.velvovex.musicplayer.mp3player.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

/**
 * Dagger module with providers that are used across the entire app
 */
public class AppModule {

    private MusicPlayerApplication application;

    public AppModule(MusicPlayerApplication application) {
        this.application = application;
    }

    MusicPlayerApplication getApplication() {
        return application;
    }

    SharedPreferences provideSharedPreferences(MusicPlayerApplication application) {
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    Gson provideGson() {
        GsonBuilder builder = new GsonBuilder();
        // Maps Java field names to snake case, so a field albumArtist reads and writes the JSON
        // key album_artist.
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.create();
    }

    /**
     * A new bus per call; sharing depends on the caller caching it.
     */
    EventBus provideEventBus() {
        return new EventBus();
    }

    Context provideContext() {
        return application.getApplicationContext();
    }
}
