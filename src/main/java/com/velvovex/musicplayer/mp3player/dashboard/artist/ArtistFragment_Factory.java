package com.velvovex.musicplayer.mp3player.dashboard.artist;

import dagger.MembersInjector;

import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import javax.inject.Provider;

/**
 * Fills ArtistFragment's presenter, propertiesHelper and imageLoader fields. These fields are
 * package-private, so they must stay non-private for these assignments to compile.
 */
public final class ArtistFragment_Factory implements MembersInjector<ArtistFragment> {
  private final Provider<AlbumPresenter> presenterProvider;

  private final Provider<EventBus> propertiesProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public ArtistFragment_Factory(
      Provider<AlbumPresenter> presenterProvider,
      Provider<EventBus> propertiesProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    // These null checks run only when assertions are enabled; otherwise a null provider is stored
    // as is.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ArtistFragment> create(
      Provider<AlbumPresenter> presenterProvider,
      Provider<EventBus> propertiesProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new ArtistFragment_Factory(presenterProvider, propertiesProvider, imageLoaderProvider);
  }

  /**
   * A null instance is rejected with NullPointerException before any field is assigned.
   */
  @Override
  public void injectMembers(ArtistFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.propertiesHelper = propertiesProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
  }
}
