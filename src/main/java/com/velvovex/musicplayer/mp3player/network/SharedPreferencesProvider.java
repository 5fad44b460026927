/*
 * Adapts AppModule.provideSharedPreferences to a provider: get() resolves the application and asks
 * the platform for its default shared preferences, turning a null result into
 * NullPointerException.
 */
package com.velvovex.musicplayer.mp3player.network;

import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SharedPreferencesProvider implements Factory<SharedPreferences> {
    private final AppModule module;

    private final Provider<MusicPlayerApplication> applicationProvider;

    public SharedPreferencesProvider(
            AppModule module, Provider<MusicPlayerApplication> applicationProvider) {
        // Asserts run only with Java assertions enabled; otherwise a null argument fails inside
        // get().
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public SharedPreferences get() {
        // The application passed in comes from applicationProvider, which in DaggerAppComponent
        // reads the same AppModule's stored application.
        return Preconditions.checkNotNull(
                module.provideSharedPreferences(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferences> create(
            AppModule module, Provider<MusicPlayerApplication> applicationProvider) {
        return new SharedPreferencesProvider(module, applicationProvider);
    }
}
