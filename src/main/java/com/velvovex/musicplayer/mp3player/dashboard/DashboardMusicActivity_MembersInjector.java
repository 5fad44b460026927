/*
 * Fills a DashboardMusicActivity's injected fields from five providers. It first sets the fields
 * the activity shares with the base music activity, through BaseMusicActivityInjector, and then
 * sets its own presenter and prefs fields. The injector holds only providers, so each injection
 * asks every provider for a value again.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import android.content.SharedPreferences;

import dagger.MembersInjector;
import com.velvovex.musicplayer.mp3player.base.BaseMusicActivityInjector;
import com.velvovex.musicplayer.mp3player.base.MusicPlayerPresenter;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import javax.inject.Provider;

public final class DashboardMusicActivity_MembersInjector implements MembersInjector<DashboardMusicActivity> {
  private final Provider<MusicPlayerPresenter> musicPlayerProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<DashboardPresenter> presenterProvider;

  /**
   * The asserts run only when JVM assertions are enabled. Without them, a null provider is stored
   * and only fails later inside injectMembers.
   */
  public DashboardMusicActivity_MembersInjector(
      Provider<MusicPlayerPresenter> musicPlayerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<DashboardPresenter> presenterProvider) {
    assert musicPlayerProvider != null;
    this.musicPlayerProvider = musicPlayerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DashboardMusicActivity> create(
      Provider<MusicPlayerPresenter> musicPlayerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<DashboardPresenter> presenterProvider) {
    return new DashboardMusicActivity_MembersInjector(
        musicPlayerProvider, eventBusProvider, preferencesProvider, imageLoaderProvider, presenterProvider);
  }

  /**
   * Fields are set in order: the four base fields first, then the dashboard's own fields.
   */
  @Override
  public void injectMembers(DashboardMusicActivity instance) {
    // A null activity is rejected before any field is written, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseMusicActivityInjector.injectMusicPlayer(instance, musicPlayerProvider);
    BaseMusicActivityInjector.injectEventBus(instance, eventBusProvider);
    BaseMusicActivityInjector.injectPreferences(instance, preferencesProvider);
    BaseMusicActivityInjector.injectImageLoader(instance, imageLoaderProvider);
    // Each call asks the provider again. With DashboardComponentImpl's unscoped presenter factory,
    // that means a new presenter on each injection.
    instance.presenter = presenterProvider.get();
    // prefs is read a second time from the provider that injectPreferences already used, so
    // both fields come from sharedPreferences().
    instance.prefs = preferencesProvider.get();
  }
}
