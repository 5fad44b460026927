/*
 * Fills an ArtistFragment's injected fields from three providers, one value per field, each time
 * injectMembers is called. The providers are held for the injector's lifetime and queried afresh
 * on every injection. Whether the fragment gets shared or new instances therefore depends on the
 * providers.
 */
package com.velvovex.musicplayer.mp3player.dashboard.artist;

import dagger.MembersInjector;

import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import javax.inject.Provider;

/**
 * Fills ArtistFragment's presenter, eventBus and imageLoader fields. These fields are
 * package-private, so they must stay non-private for these assignments to compile.
 */
public final class ArtistFragment_MembersInjector implements MembersInjector<ArtistFragment> {
  private final Provider<AlbumPresenter> presenterProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public ArtistFragment_MembersInjector(
      Provider<AlbumPresenter> presenterProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider fails
    // later, in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<ArtistFragment> create(
      Provider<AlbumPresenter> presenterProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new ArtistFragment_MembersInjector(presenterProvider, eventBusProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(ArtistFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is called once per injection, and the values replace whatever the fields held.
    instance.presenter = presenterProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
  }
}
