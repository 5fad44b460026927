/*
 * Dagger members injector that fills the fragment's presenter and event bus fields from two
 * providers.
 */
package com.velvovex.musicplayer.mp3player.dashboard.playlist;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

public final class PlaylistFragmentMembersInjector implements MembersInjector<PlaylistFragment> {
  private final Provider<AlbumPresenter> albumPresenterProvider;

  private final Provider<EventBus> busProvider;

  public PlaylistFragmentMembersInjector(Provider<AlbumPresenter> albumPresenterProvider, Provider<EventBus> busProvider) {
    // These asserts run only when Java assertions are enabled.
    assert albumPresenterProvider != null;
    this.albumPresenterProvider = albumPresenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<PlaylistFragment> create(Provider<AlbumPresenter> albumPresenterProvider, Provider<EventBus> busProvider) {
      return new PlaylistFragmentMembersInjector(albumPresenterProvider, busProvider);
  }

  @Override
  public void injectMembers(PlaylistFragment instance) {
    if (instance == null) {
      // Injection needs a real fragment; null is rejected at once.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so what it returns depends on their scoping.
    instance.presenter = albumPresenterProvider.get();
    instance.eventBus = busProvider.get();
  }

}
