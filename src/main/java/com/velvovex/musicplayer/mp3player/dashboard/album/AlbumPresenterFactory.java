/*
 * Supplies AlbumPresenter instances by reading one value from each of six providers and passing
 * them to AlbumModule.providePresenter. The factory keeps no instance, so each get builds a new
 * presenter unless a caching provider wraps it. A null from the module becomes a
 * NullPointerException with a fixed message.
 */
package com.velvovex.musicplayer.mp3player.dashboard.album;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import android.content.Context;

import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

public final class AlbumPresenterFactory implements Factory<AlbumPresenter> {
  private final AlbumModule module;

  private final Provider<MediaLibrary> mediaLibraryProvider;

  private final Provider<AlbumView> viewProvider;

  private final Provider<EventBus> busProvider;

  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<MusicListLoader> listManagerProvider;

  private final Provider<Context> contextProvider;


  public AlbumPresenterFactory(
      AlbumModule module,
      Provider<MediaLibrary> mediaLibraryProvider,
      Provider<AlbumView> viewProvider,
      Provider<EventBus> busProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<MusicListLoader> listManagerProvider,
      Provider<Context> contextProvider) {
    // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later, when get calls it.
    assert module != null;
    this.module = module;
    assert mediaLibraryProvider != null;
    this.mediaLibraryProvider = mediaLibraryProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert listManagerProvider != null;
    this.listManagerProvider = listManagerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlbumPresenter get() {
    // Each provider is read again on every call, so providers that do not cache hand a fresh
    // dependency to each new presenter. The values are passed in the order of AlbumPresenter's
    // constructor parameters.
    return Preconditions.checkNotNull(
        module.providePresenter(
            mediaLibraryProvider.get(),
            viewProvider.get(),
            busProvider.get(),
            daoSessionProvider.get(),
            listManagerProvider.get(),
            contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This static entry point maps one-for-one onto the constructor and adds no checks beyond its
   * asserts.
   */
  public static Factory<AlbumPresenter> create(
      AlbumModule module,
      Provider<MediaLibrary> mediaLibraryProvider,
      Provider<AlbumView> viewProvider,
      Provider<EventBus> busProvider,
      Provider<DaoSession> daoSessionProvider,
      Provider<MusicListLoader> listManagerProvider,
      Provider<Context> contextProvider) {
    return new AlbumPresenterFactory(
        module,
        mediaLibraryProvider,
        viewProvider,
        busProvider,
        daoSessionProvider,
        listManagerProvider,
        contextProvider);
  }
}
