/*
 * Fills a PlayerService's fields from eight Dagger providers. The constructor and create only
 * store the providers. Each injectMembers call asks every provider once and writes the results
 * into the service's fields, so whether two services share an object depends on each provider. A
 * null service is rejected with NullPointerException before any field is written.
 */
package com.velvovex.musicplayer.mp3player.player;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.utils.AppUtils;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import javax.inject.Provider;

public final class PlayerService_MembersInjector implements MembersInjector<PlayerService> {
  /**
   * One provider per injected PlayerService field; get is called on each only inside
   * injectMembers, never at construction.
   */
  private final Provider<EventBus> eventBusProvider;
  private final Provider<DaoSession> databaseProvider;
  private final Provider<LastFmApi> lastFmApiProvider;
  private final Provider<MusicPlayerApplication> applicationProvider;
  private final Provider<MediaLibrary> dashboardProvider;
  private final Provider<AppUtils> utilProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ImageLoader> coreProvider;

  public PlayerService_MembersInjector(Provider<EventBus> eventBusProvider, Provider<DaoSession> databaseProvider, Provider<LastFmApi> lastFmApiProvider, Provider<MusicPlayerApplication> applicationProvider, Provider<MediaLibrary> dashboardProvider, Provider<AppUtils> utilProvider, Provider<SharedPreferences> preferencesProvider, Provider<ImageLoader> coreProvider) {  
    // These asserts run only when Java assertions are enabled; with them off, a null provider is
    // accepted here and its get call throws later in injectMembers.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert lastFmApiProvider != null;
    this.lastFmApiProvider = lastFmApiProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert dashboardProvider != null;
    this.dashboardProvider = dashboardProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert coreProvider != null;
    this.coreProvider = coreProvider;
  }

  /**
   * Static factory that passes its eight arguments to the constructor in the same order.
   */
  public static MembersInjector<PlayerService> create(Provider<EventBus> eventBusProvider, Provider<DaoSession> databaseProvider, Provider<LastFmApi> lastFmApiProvider, Provider<MusicPlayerApplication> applicationProvider, Provider<MediaLibrary> dashboardProvider, Provider<AppUtils> utilProvider, Provider<SharedPreferences> preferencesProvider, Provider<ImageLoader> coreProvider) {
      return new PlayerService_MembersInjector(eventBusProvider, databaseProvider, lastFmApiProvider, applicationProvider, dashboardProvider, utilProvider, preferencesProvider, coreProvider);
  }

  @Override
  public void injectMembers(PlayerService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names do not follow the provider names: MediaLibrary goes to mediaLibrary, AppUtils
    // to appUtils, ImageLoader to imageLoader.
    instance.eventBus = eventBusProvider.get();
    // Fields are written in this order, so if one provider throws, the fields before it are
    // already assigned and the ones after it are left unset.
    instance.database = databaseProvider.get();
    instance.lastFmApi = lastFmApiProvider.get();
    instance.application = applicationProvider.get();
    instance.mediaLibrary = dashboardProvider.get();
    instance.appUtils = utilProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.imageLoader = coreProvider.get();
  }

}
