package com.velvovex.musicplayer.mp3player.dashboard.artist;

import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

/**
 * Fills ArtistFragment's presenter, propertiesHelper and imageLoader fields. These fields are
 * package-private, so they must stay non-private for these assignments to compile.
 */
public final class ArtistFragment_Factory implements a.a_2<ArtistFragment> {
  private final javax.a.a_2<AlbumPresenter> presenterProvider;

  private final javax.a.a_2<EventBus> propertiesProvider;

  private final javax.a.a_2<ImageLoader> imageLoaderProvider;

  public ArtistFragment_Factory(
      javax.a.a_2<AlbumPresenter> presenterProvider,
      javax.a.a_2<EventBus> propertiesProvider,
      javax.a.a_2<ImageLoader> imageLoaderProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider is stored
    // as is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static a.a_2<ArtistFragment> create(
      javax.a.a_2<AlbumPresenter> presenterProvider,
      javax.a.a_2<EventBus> propertiesProvider,
      javax.a.a_2<ImageLoader> imageLoaderProvider) {
    return new ArtistFragment_Factory(presenterProvider, propertiesProvider, imageLoaderProvider);
  }

  /**
   * A null instance is rejected with NullPointerException before any field is assigned.
   */
  @Override
  public void a(ArtistFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.b();
    instance.propertiesHelper = propertiesProvider.b();
    instance.imageLoader = imageLoaderProvider.b();
  }
}
