/*
 * Adapts ListModule.provideListManager to a provider: get() resolves the application, then the DAO
 * session, and passes both to a new MusicListLoader. Resolving the session can open the database
 * if no one has yet. Null from the module becomes NullPointerException.
 */
package com.velvovex.musicplayer.mp3player.network;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ListManagerProvider implements Factory<MusicListLoader> {
    private final ListModule module;

    private final Provider<MusicPlayerApplication> applicationProvider;

    private final Provider<DaoSession> databaseProvider;

    public ListManagerProvider(
            ListModule module,
            Provider<MusicPlayerApplication> applicationProvider,
            Provider<DaoSession> databaseProvider) {
        // The asserts run only with Java assertions enabled; with them off, a null provider fails
        // inside get().
        assert module != null;
        this.module = module;
        assert applicationProvider != null;
        this.applicationProvider = applicationProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public MusicListLoader get() {
        // Each get() builds a new loader; the single shared instance comes from the DoubleCheck
        // wrapper in DaggerAppComponent.
        return Preconditions.checkNotNull(
                module.provideListManager(applicationProvider.get(), databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MusicListLoader> create(
            ListModule module,
            Provider<MusicPlayerApplication> applicationProvider,
            Provider<DaoSession> databaseProvider) {
        return new ListManagerProvider(module, applicationProvider, databaseProvider);
    }
}
