/*
 * Builds a new MusicListLoader for Dagger on every get call. It takes the application and database
 * from their providers, then passes the new loader through a MembersInjector before returning it.
 */
package com.velvovex.musicplayer.mp3player.list;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.db.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MusicListLoader_Factory implements Factory<MusicListLoader> {
  private final MembersInjector<MusicListLoader> loaderProvider;

  private final Provider<MusicPlayerApplication> applicationProvider;

  private final Provider<DaoSession> databaseProvider;

  @Override
  public MusicListLoader get() {
    // The constructor receives the application and database first. MembersInjectors.injectMembers
    // then applies loaderProvider to the built loader and returns that same instance.
    return MembersInjectors.injectMembers(loaderProvider,
        new MusicListLoader(applicationProvider.get(), databaseProvider.get()));
  }

  public MusicListLoader_Factory(
      MembersInjector<MusicListLoader> loaderProvider,
      Provider<MusicPlayerApplication> applicationProvider,
      Provider<DaoSession> databaseProvider) {
    // These null checks take effect only when Java assertions are enabled.
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
  }

  public static Factory<MusicListLoader> create(
      MembersInjector<MusicListLoader> loaderProvider,
      Provider<MusicPlayerApplication> applicationProvider,
      Provider<DaoSession> databaseProvider) {
    return new MusicListLoader_Factory(
        loaderProvider, applicationProvider, databaseProvider);
  }
}
