/*
 * Holds one provider per PlayerFragment dependency and copies a value from each into the fragment
 * when injectMembers runs. The static create method and the constructor are interchangeable, and
 * neither checks its arguments, so a null provider fails only at injection time. Whether two
 * injections receive the same object depends on how each provider is scoped.
 */
package com.velvovex.musicplayer.mp3player.player;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the seven PlayerFragment fields by direct assignment.
 */
public final class PlayerFragmentInjector implements MembersInjector<PlayerFragment> {
  private final Provider<EventBus> eventBusProvider;
  private final Provider<DaoSession> databaseProvider;
  private final Provider<MusicPlayerApplication> applicationProvider;
  private final Provider<LastFmApi> lastFmApiProvider;
  private final Provider<MediaLibrary> dashboardProvider;
  private final Provider<AppUtils> utilProvider;
  private final Provider<ImageLoader> imageLoaderProvider;

  /**
   * Argument order matters: each provider is stored under the field it will fill, and create
   * passes them through in the same order.
   */
  public PlayerFragmentInjector(Provider<EventBus> eventBusProvider, Provider<DaoSession> databaseProvider, Provider<MusicPlayerApplication> applicationProvider, Provider<LastFmApi> lastFmApiProvider, Provider<MediaLibrary> dashboardProvider, Provider<AppUtils> utilProvider, Provider<ImageLoader> imageLoaderProvider) {
    this.eventBusProvider = eventBusProvider;
    this.databaseProvider = databaseProvider;
    this.applicationProvider = applicationProvider;
    this.lastFmApiProvider = lastFmApiProvider;
    this.dashboardProvider = dashboardProvider;
    this.utilProvider = utilProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<PlayerFragment> create(Provider<EventBus> eventBusProvider, Provider<DaoSession> databaseProvider, Provider<MusicPlayerApplication> applicationProvider, Provider<LastFmApi> lastFmApiProvider, Provider<MediaLibrary> dashboardProvider, Provider<AppUtils> utilProvider, Provider<ImageLoader> imageLoaderProvider) {
    return new PlayerFragmentInjector(eventBusProvider, databaseProvider, applicationProvider, lastFmApiProvider, dashboardProvider, utilProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(PlayerFragment instance) {
    // Fails fast on a null fragment before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called once per injection, in field order. If one throws, the fields
    // before it are already set and those after it stay null.
    instance.eventBus = eventBusProvider.get();
    instance.daoSession = databaseProvider.get();
    instance.application = applicationProvider.get();
    instance.lastFmApi = lastFmApiProvider.get();
    instance.mediaLibrary = dashboardProvider.get();
    instance.utils = utilProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
  }
}
