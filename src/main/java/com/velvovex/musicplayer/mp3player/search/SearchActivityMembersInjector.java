/*
 * Fills a SearchActivity's presenter and eventBus fields from the two providers it holds; create()
 * is the factory the component uses to build it.
 */
package com.velvovex.musicplayer.mp3player.search;

import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivityMembersInjector implements MembersInjector<SearchActivity> {
  private final Provider<SearchPresenter> presenterProvider;

  private final Provider<EventBus> busProvider;

  public SearchActivityMembersInjector(
      Provider<SearchPresenter> presenterProvider, Provider<EventBus> busProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static MembersInjector<SearchActivity> create(
      Provider<SearchPresenter> presenterProvider, Provider<EventBus> busProvider) {
    return new SearchActivityMembersInjector(presenterProvider, busProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set presenter first, each from its own get() call, so whether instances are
    // shared depends only on the providers passed in.
    instance.presenter = presenterProvider.get();
    instance.eventBus = busProvider.get();
  }
}
