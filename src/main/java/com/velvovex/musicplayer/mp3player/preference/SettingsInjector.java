/*
 * Gives a settings fragment its event bus. create wraps the provider, and injectMembers takes a
 * fresh value from it on each call and writes it straight into the fragment's field, which has no
 * access modifier and sits in the same package.
 */
package com.velvovex.musicplayer.mp3player.preference;

import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills SettingsActivity.SettingsFragment.eventBus from the provider.
 */
public final class SettingsInjector implements MembersInjector<SettingsActivity.SettingsFragment> {
  private final Provider<EventBus> eventBusProvider;

  public SettingsInjector(Provider<EventBus> eventBusProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<SettingsActivity.SettingsFragment> create(Provider<EventBus> eventBusProvider) {
    return new SettingsInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(SettingsActivity.SettingsFragment instance) {
    // A null fragment fails here at once with a clear message, before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
  }
}
