/*
 * Fills the presenter, eventBus and imageLoader fields of an AlbumsFragment from three providers
 * held since construction. create and the constructor take the same three providers, and
 * injectMembers asks each provider for one value per call and assigns it straight to the
 * fragment's package-private fields. Calling it again for the same fragment replaces all three
 * fields.
 */
package com.velvovex.musicplayer.mp3player.dashboard.albums;

import dagger.MembersInjector;

import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import javax.inject.Provider;

public final class AlbumsFragmentInjector implements MembersInjector<AlbumsFragment> {
  private final Provider<AlbumPresenter> presenterProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public AlbumsFragmentInjector(
      Provider<AlbumPresenter> presenterProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // and fails later in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<AlbumsFragment> create(
      Provider<AlbumPresenter> presenterProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new AlbumsFragmentInjector(presenterProvider, eventBusProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(AlbumsFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order; if a provider throws, the fields set before it keep their
    // new values.
    instance.presenter = presenterProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
  }
}
