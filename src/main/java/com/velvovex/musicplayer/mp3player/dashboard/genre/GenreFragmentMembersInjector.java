/*
 * Dagger members injector for GenreFragment. It holds one Provider per injected field, and
 * injectMembers asks each one for an instance and writes it into the fragment's package-private
 * albumPresenter and eventBus.
 */
package com.velvovex.musicplayer.mp3player.dashboard.genre;

import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GenreFragmentMembersInjector implements MembersInjector<GenreFragment> {

  private final Provider<AlbumPresenter> presenterProvider;


  private final Provider<EventBus> eventBusProvider;


  public GenreFragmentMembersInjector(Provider<AlbumPresenter> presenterProvider,
      Provider<EventBus> eventBusProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider fails later,
    // at get in injectMembers.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;

    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<GenreFragment> create(
      Provider<AlbumPresenter> presenterProvider,
      Provider<EventBus> eventBusProvider) {
    return new GenreFragmentMembersInjector(presenterProvider, eventBusProvider);
}


	@Override
	public void injectMembers(GenreFragment instance) {
    // A null fragment gets an explicit NullPointerException with a message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // get is called on every injection; whether it returns a new instance depends on the provider.
    instance.albumPresenter = presenterProvider.get();
    instance.eventBus = eventBusProvider.get();
	}
}
