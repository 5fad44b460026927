/*
 * Adapts DatabaseModule.provideDatabase to a provider: get() first resolves the application from
 * its provider, then opens the database and returns the session, rejecting null with
 * NullPointerException.
 */
package com.velvovex.musicplayer.mp3player.network;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.db.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseProvider implements Factory<DaoSession> {
    private final DatabaseModule module;

    private final Provider<MusicPlayerApplication> applicationProvider;

    public DatabaseProvider(
            DatabaseModule module, Provider<MusicPlayerApplication> applicationProvider) {
        // The asserts run only with Java assertions enabled; otherwise a null argument shows up as
        // NullPointerException in get().
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public DaoSession get() {
        // No caching here; in DaggerAppComponent a DoubleCheck wrapper limits this to one call.
        return Preconditions.checkNotNull(
                module.provideDatabase(applicationProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DaoSession> create(
            DatabaseModule module, Provider<MusicPlayerApplication> applicationProvider) {
        return new DatabaseProvider(module, applicationProvider);
    }
}
