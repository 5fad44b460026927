/*
 * Fills a SonglistFragment's albumController, eventBus and imageLoader fields from three providers
 * given at construction. create builds the injector, and injectMembers then takes one value from
 * each provider per call and assigns it straight to the fragment's fields. The providers are fixed
 * for the injector's life and shared by every fragment it injects.
 */
package com.velvovex.musicplayer.mp3player.dashboard.song;

import dagger.MembersInjector;

import com.velvovex.musicplayer.mp3player.core.image.ImageLoader;
import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import javax.inject.Provider;

/**
 * Dagger member injector for SonglistFragment: sets albumController, eventBus and imageLoader.
 */
public final class SonglistFragmentMembersInjector implements MembersInjector<SonglistFragment> {
  private final Provider<AlbumPresenter> albumControllerProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public SonglistFragmentMembersInjector(
      Provider<AlbumPresenter> albumControllerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider shows up later
    // as a NullPointerException inside injectMembers.
    assert albumControllerProvider != null;
    this.albumControllerProvider = albumControllerProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert imageLoaderProvider != null;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<SonglistFragment> create(
      Provider<AlbumPresenter> albumControllerProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new SonglistFragmentMembersInjector(albumControllerProvider, eventBusProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(SonglistFragment instance) {
    // A null fragment fails at once with a clear message, instead of at the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether two fragments share one presenter depends on
    // how the provider is scoped.
    instance.albumController = albumControllerProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.imageLoader = imageLoaderProvider.get();
  }
}
