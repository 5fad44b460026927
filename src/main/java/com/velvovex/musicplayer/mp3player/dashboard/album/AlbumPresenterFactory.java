package com.velvovex.musicplayer.mp3player.dashboard.album;

import android.content.Context;

import com.velvovex.musicplayer.mp3player.db.DaoSession;
import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.list.MusicListLoader;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

/**
 * Builds an AlbumPresenter by reading one value from each provider and passing them to
 * AlbumModule.providePresenter.
 */
public final class AlbumPresenterFactory implements a.a.b_2 {
  private final AlbumModule module;

  private final javax.a.a_2<MediaLibrary> mediaLibraryProvider;

  private final javax.a.a_2<AlbumView> viewProvider;

  private final javax.a.a_2<EventBus> busProvider;

  private final javax.a.a_2<DaoSession> daoSessionProvider;

  private final javax.a.a_2<MusicListLoader> listManagerProvider;

  private final javax.a.a_2<Context> contextProvider;

  /**
   * Untyped accessor that only delegates to get().
   */
  @Override
  public Object b() {
    return get();
  }

  public AlbumPresenterFactory(
      AlbumModule module,
      javax.a.a_2<MediaLibrary> mediaLibraryProvider,
      javax.a.a_2<AlbumView> viewProvider,
      javax.a.a_2<EventBus> busProvider,
      javax.a.a_2<DaoSession> daoSessionProvider,
      javax.a.a_2<MusicListLoader> listManagerProvider,
      javax.a.a_2<Context> contextProvider) {
    // These checks run only when the JVM has assertions enabled. Otherwise null arguments are
    // stored as given.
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

  /**
   * Providers are read in the order of providePresenter's parameters. Each call yields a fresh
   * presenter that is already subscribed to the bus.
   */
  public AlbumPresenter get() {
    return a.a.d.a(
        module.providePresenter(
            mediaLibraryProvider.b(),
            viewProvider.b(),
            busProvider.b(),
            daoSessionProvider.b(),
            listManagerProvider.b(),
            contextProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by DaggerAlbumComponent. It is equivalent to calling the constructor.
   */
  public static a.a.b_2<AlbumPresenter> create(
      AlbumModule module,
      javax.a.a_2<MediaLibrary> mediaLibraryProvider,
      javax.a.a_2<AlbumView> viewProvider,
      javax.a.a_2<EventBus> busProvider,
      javax.a.a_2<DaoSession> daoSessionProvider,
      javax.a.a_2<MusicListLoader> listManagerProvider,
      javax.a.a_2<Context> contextProvider) {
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
