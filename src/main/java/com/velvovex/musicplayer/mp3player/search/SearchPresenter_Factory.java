/*
 * Builds a SearchPresenter from seven providers. Each get asks every provider for a value, in the
 * presenter constructor's parameter order, and passes them straight in, so no presenter is cached
 * here. create and the public constructor do the same wiring. The asserts check the providers only
 * when assertions are enabled.
 */
package com.velvovex.musicplayer.mp3player.search;

import com.velvovex.musicplayer.mp3player.MusicPlayerApplication;
import com.velvovex.musicplayer.mp3player.api.LastFmApi;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SearchPresenter_Factory implements Factory<SearchPresenter> {
  private final Provider<SearchViewContract> viewProvider;
  private final Provider<MusicPlayerApplication> applicationProvider;
  private final Provider<DaoSession> databaseProvider;
  private final Provider<EventBus> busProvider;
  private final Provider<MusicListLoader> playlistManagerProvider;
  private final Provider<MediaLibrary> musicLibraryProvider;
  private final Provider<LastFmApi> lastFmApiProvider;

  @Override
  public SearchPresenter get() {
    return createSearchPresenter();
  }

  public SearchPresenter_Factory(
      Provider<SearchViewContract> viewProvider,
      Provider<MusicPlayerApplication> applicationProvider,
      Provider<DaoSession> databaseProvider,
      Provider<EventBus> busProvider,
      Provider<MusicListLoader> playlistManagerProvider,
      Provider<MediaLibrary> musicLibraryProvider,
      Provider<LastFmApi> lastFmApiProvider) {
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert playlistManagerProvider != null;
    this.playlistManagerProvider = playlistManagerProvider;
    assert musicLibraryProvider != null;
    this.musicLibraryProvider = musicLibraryProvider;
    assert lastFmApiProvider != null;
    this.lastFmApiProvider = lastFmApiProvider;
  }

  /**
   * Each call builds a new presenter, and because the presenter's constructor starts binding the
   * player service, each instance holds its own binding until its unsubscribe. The provider order
   * here must match the constructor: view, application, DaoSession, EventBus, MusicListLoader,
   * MediaLibrary, LastFmApi.
   */
  public SearchPresenter createSearchPresenter() {
    return new SearchPresenter(
        viewProvider.get(),
        applicationProvider.get(),
        databaseProvider.get(),
        busProvider.get(),
        playlistManagerProvider.get(),
        musicLibraryProvider.get(),
        lastFmApiProvider.get());
  }

  /**
   * Returns the same factory the constructor builds; callers holding a Factory get a new presenter
   * from every get.
   */
  public static Factory<SearchPresenter> create(
      Provider<SearchViewContract> viewProvider,
      Provider<MusicPlayerApplication> applicationProvider,
      Provider<DaoSession> databaseProvider,
      Provider<EventBus> busProvider,
      Provider<MusicListLoader> playlistManagerProvider,
      Provider<MediaLibrary> musicLibraryProvider,
      Provider<LastFmApi> lastFmApiProvider) {
    return new SearchPresenter_Factory(
        viewProvider, applicationProvider, databaseProvider, busProvider, playlistManagerProvider, musicLibraryProvider, lastFmApiProvider);
  }
}
