/*
 * Dagger factory that builds a MediaLibrary. Each get pulls the application, database session,
 * Last.fm API, event bus, app utils and shared preferences from their providers and hands them to
 * ListModule.provideDashboard. The factory keeps no instance, so each get builds a new
 * MediaLibrary unless something wrapping this factory caches it. A null result is rejected with an
 * exception instead of being returned.
 */
package com.velvovex.musicplayer.mp3player.network;

import android.content.SharedPreferences;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardFactory implements Factory<MediaLibrary> {
  /**
   * Module whose provideDashboard does the actual construction.
   */
  private final ListModule module;

  private final Provider<MusicPlayerApplication> applicationProvider;

  private final Provider<DaoSession> databaseProvider;

  private final Provider<LastFmApi> lastFmApiProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AppUtils> appUtilsProvider;

  private final Provider<SharedPreferences> sharedPrefsProvider;

  /**
   * The asserts check the arguments only when Java assertions are enabled. Otherwise a null
   * provider is stored and fails with a NullPointerException on the first get.
   */
  public DashboardFactory(
      ListModule module,
      Provider<MusicPlayerApplication> applicationProvider,
      Provider<DaoSession> databaseProvider,
      Provider<LastFmApi> lastFmApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<SharedPreferences> sharedPrefsProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert lastFmApiProvider != null;
    this.lastFmApiProvider = lastFmApiProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert appUtilsProvider != null;
    this.appUtilsProvider = appUtilsProvider;
    assert sharedPrefsProvider != null;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  @Override
  public MediaLibrary get() {
    return createDashboard();
  }

  /**
   * Calls each provider once per call, in parameter order. If provideDashboard returns null,
   * Preconditions throws a NullPointerException carrying the given message.
   */
  public MediaLibrary createDashboard() {
    return Preconditions.checkNotNull(
        module.provideDashboard(
            applicationProvider.get(),
            databaseProvider.get(),
            lastFmApiProvider.get(),
            eventBusProvider.get(),
            appUtilsProvider.get(),
            sharedPrefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor, but returns the result typed as the Factory interface.
   */
  public static Factory<MediaLibrary> create(
      ListModule module,
      Provider<MusicPlayerApplication> applicationProvider,
      Provider<DaoSession> databaseProvider,
      Provider<LastFmApi> lastFmApiProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AppUtils> appUtilsProvider,
      Provider<SharedPreferences> sharedPrefsProvider) {
    return new DashboardFactory(
        module,
        applicationProvider,
        databaseProvider,
        lastFmApiProvider,
        eventBusProvider,
        appUtilsProvider,
        sharedPrefsProvider);
  }
}
