/*
 * Fills a PlayerWidgetSmall's fields from seven Dagger providers, the same set used for
 * PlayerService minus the EventBus. Construction only stores the providers. Each injectMembers
 * call fetches one value from every provider and writes it into the widget, after first throwing
 * NullPointerException if the widget is null.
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

import javax.inject.Provider;

public final class PlayerWidgetSmall_MembersInjector implements MembersInjector<PlayerWidgetSmall> {
  /**
   * Seven providers, held in the order the constructor and create take them; each is read only
   * inside injectMembers.
   */
  private final Provider<MusicPlayerApplication> applicationProvider;
  private final Provider<LastFmApi> lastFmApiProvider;
  private final Provider<DaoSession> databaseProvider;
  private final Provider<AppUtils> utilProvider;
  private final Provider<MediaLibrary> dashboardProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<ImageLoader> coreProvider;

  public PlayerWidgetSmall_MembersInjector(Provider<MusicPlayerApplication> applicationProvider, Provider<LastFmApi> lastFmApiProvider, Provider<DaoSession> databaseProvider, Provider<AppUtils> utilProvider, Provider<MediaLibrary> dashboardProvider, Provider<SharedPreferences> preferencesProvider, Provider<ImageLoader> coreProvider) {  
    // These asserts guard against null providers only when assertions are enabled at runtime; with
    // them off, a null provider surfaces as a NullPointerException on its get call during
    // injection.
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert lastFmApiProvider != null;
    this.lastFmApiProvider = lastFmApiProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert utilProvider != null;
    this.utilProvider = utilProvider;
    assert dashboardProvider != null;
    this.dashboardProvider = dashboardProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert coreProvider != null;
    this.coreProvider = coreProvider;
  }

  /**
   * Static entry point that forwards all seven providers unchanged to the constructor.
   */
  public static MembersInjector<PlayerWidgetSmall> create(Provider<MusicPlayerApplication> applicationProvider, Provider<LastFmApi> lastFmApiProvider, Provider<DaoSession> databaseProvider, Provider<AppUtils> utilProvider, Provider<MediaLibrary> dashboardProvider, Provider<SharedPreferences> preferencesProvider, Provider<ImageLoader> coreProvider) {
      return new PlayerWidgetSmall_MembersInjector(applicationProvider, lastFmApiProvider, databaseProvider, utilProvider, dashboardProvider, preferencesProvider, coreProvider);
  }

  @Override
  public void injectMembers(PlayerWidgetSmall instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // MediaLibrary goes to mediaLibrary, ImageLoader to artworkLoader, DaoSession to daoSession,
    // AppUtils to utils.
    instance.application = applicationProvider.get();
    // Assignments run in order, so an exception from one provider leaves the fields before it set
    // and the rest untouched.
    instance.lastFmApi = lastFmApiProvider.get();
    instance.daoSession = databaseProvider.get();
    instance.utils = utilProvider.get();
    instance.mediaLibrary = dashboardProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.artworkLoader = coreProvider.get();
  }

}
