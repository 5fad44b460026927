package com.velvovex.musicplayer.mp3player.dashboard;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import javax.inject.Provider;

/**
 * Despite its name, it produces MediaLibrary, and a new instance on every get().
 */
public final class DashboardRepository_Factory
    implements Factory<MediaLibrary> {
  private final Provider<MusicPlayerApplication> applicationProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<LastFmApi> lastFmApiProvider;

  private final Provider<EventBus> utilsProvider;

  private final Provider<AppUtils> settingsProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public DashboardRepository_Factory(
      Provider<MusicPlayerApplication> applicationProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<LastFmApi> lastFmApiProvider,
      Provider<EventBus> utilsProvider,
      Provider<AppUtils> settingsProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // With assertions disabled these checks do nothing, and a null provider fails only inside
    // createRepository().
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert lastFmApiProvider != null;
    this.lastFmApiProvider = lastFmApiProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MediaLibrary get() {
    return createRepository();
  }

  public MediaLibrary createRepository() {
    // Argument order must match the MediaLibrary constructor. The EventBus and AppUtils providers
    // sit next to each other, so they are easy to swap by mistake.
    return new MediaLibrary(
        applicationProvider.get(),
        daoSessionProvider.get(),
        lastFmApiProvider.get(),
        utilsProvider.get(),
        settingsProvider.get(),
        preferencesProvider.get());
  }

  public static Factory<MediaLibrary> create(
      Provider<MusicPlayerApplication> applicationProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<LastFmApi> lastFmApiProvider,
      Provider<EventBus> utilsProvider,
      Provider<AppUtils> settingsProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new DashboardRepository_Factory(
        applicationProvider,
        daoSessionProvider,
        lastFmApiProvider,
        utilsProvider,
        settingsProvider,
        preferencesProvider);
  }
}
