/*
 * Supplies ScanService with its event bus. The provider is kept at construction and asked for a
 * value each time injectMembers runs.
 */
package com.velvovex.musicplayer.mp3player.preference;

import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills ScanService.eventBus from the provider.
 */
public final class ScanServiceInjector implements MembersInjector<ScanService> {
  private final Provider<EventBus> eventBusProvider;

  public ScanServiceInjector(Provider<EventBus> eventBusProvider) {
    // The assert runs only when assertions are enabled, so otherwise a null provider surfaces
    // later as a NullPointerException inside injectMembers.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ScanService> create(Provider<EventBus> eventBusProvider) {
    return new ScanServiceInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(ScanService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }
}
