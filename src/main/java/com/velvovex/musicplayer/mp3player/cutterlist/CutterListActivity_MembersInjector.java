/*
 * Copies a presenter and an event bus from their providers into the activity's package-private
 * fields. The activity calls this through its component in onCreate, so both fields are set before
 * the presenter is first used there.
 */
package com.velvovex.musicplayer.mp3player.cutterlist;

import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets CutterListActivity's presenter and event bus.
 */
public final class CutterListActivity_MembersInjector implements MembersInjector<CutterListActivity> {
  private final Provider<CutterListPresenter> presenterProvider;

  private final Provider<EventBus> eventBusProvider;

  public CutterListActivity_MembersInjector(Provider<CutterListPresenter> presenterProvider,
      Provider<EventBus> eventBusProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<CutterListActivity> create(
      Provider<CutterListPresenter> presenterProvider, Provider<EventBus> eventBusProvider) {
    return new CutterListActivity_MembersInjector(presenterProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(CutterListActivity instance) {
    // A null activity fails here, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again; whether the activity gets a shared or a new presenter
    // depends on the provider.
    instance.presenter = presenterProvider.get();
    instance.eventBus = eventBusProvider.get();
  }
}
