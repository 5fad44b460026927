/*
 * Dagger members injector that sets a FolderFragment's presenter and eventBus from two providers.
 * create and the constructor only store the providers. injectMembers asks each provider for a
 * value on every call, so whether fragments share instances depends on the providers.
 */
package com.velvovex.musicplayer.mp3player.dashboard.folder;

import com.velvovex.musicplayer.mp3player.dashboard.album.AlbumPresenter;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Writes presenter and eventBus straight into the fragment, so both fields must stay
 * non-private and in this package.
 */
public final class FolderFragmentMembersInjector
  implements MembersInjector<FolderFragment>
{
  private final Provider<EventBus> eventBusProvider;
  private final Provider<AlbumPresenter> presenterProvider;

  public FolderFragmentMembersInjector(Provider<AlbumPresenter> presenterProvider, Provider<EventBus> eventBusProvider)
  {
    // Asserts only run when the VM enables them; otherwise a null provider shows up later as a
    // NullPointerException in injectMembers.
    assert (presenterProvider != null);
    this.presenterProvider = presenterProvider;
    assert (eventBusProvider != null);
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<FolderFragment> create(Provider<AlbumPresenter> presenterProvider, Provider<EventBus> eventBusProvider)
  {
    return new FolderFragmentMembersInjector(presenterProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(FolderFragment fragment)
  {
    if (fragment == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    fragment.presenter = this.presenterProvider.get();
    fragment.eventBus = this.eventBusProvider.get();
  }
}
