/*
 * Builds a MediaLibrary from six dependencies, each drawn from its own provider at the moment
 * get() runs. Nothing is cached, so every get() constructs a fresh library and asks every provider
 * again. A caller that needs one shared library must wrap this factory in a caching provider.
 */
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
 * Produces a new MediaLibrary on every get().
 */
public final class MediaLibrary_Factory
    implements Factory<MediaLibrary> {
  /**
   * Each provider is read on every get(); whether they hand out shared or new objects is up to
   * them.
   */
  private final Provider<MusicPlayerApplication> applicationProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<LastFmApi> lastFmApiProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public MediaLibrary_Factory(
      Provider<MusicPlayerApplication> applicationProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<LastFmApi> lastFmApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // With assertions disabled these checks do nothing, and a null provider fails only inside
    // createRepository().
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert lastFmApiProvider != null;
    this.lastFmApiProvider = lastFmApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert appUtilsProvider != null;
    this.appUtilsProvider = appUtilsProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public MediaLibrary get() {
    // Both get() and createRepository() build a new instance, so two calls give two different
    // libraries.
    return createRepository();
  }

  public MediaLibrary createRepository() {
    // Argument order must match the MediaLibrary constructor. The EventBus and AppUtils providers
    // sit next to each other, so they are easy to swap by mistake.
    return new MediaLibrary(
        applicationProvider.get(),
        daoSessionProvider.get(),
        lastFmApiProvider.get(),
        eventBusProvider.get(),
        appUtilsProvider.get(),
        preferencesProvider.get());
  }

  /**
   * Same as the constructor; the argument order here must match it field for field.
   */
  public static Factory<MediaLibrary> create(
      Provider<MusicPlayerApplication> applicationProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<LastFmApi> lastFmApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new MediaLibrary_Factory(
        applicationProvider,
        daoSessionProvider,
        lastFmApiProvider,
        eventBusProvider,
        appUtilsProvider,
        preferencesProvider);
  }
}
