/*
 * Builds a new CutterListPresenter on every get call, reading the event bus, view and media
 * library from their providers at that moment rather than at construction. create is a static
 * shortcut to the constructor. The asserts reject null providers only when assertions are enabled.
 */
package com.velvovex.musicplayer.mp3player.cutterlist;

import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CutterListPresenterFactory implements Factory<CutterListPresenter> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<CutterListView> viewProvider;

  private final Provider<MediaLibrary> mediaLibraryProvider;

  public CutterListPresenterFactory(Provider<EventBus> eventBusProvider,
      Provider<CutterListView> viewProvider,
      Provider<MediaLibrary> mediaLibraryProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert mediaLibraryProvider != null;
    this.mediaLibraryProvider = mediaLibraryProvider;
  }

  @Override
  public CutterListPresenter get() {
    // No caching here; any sharing comes from the providers, such as the view provider that the
    // component wraps in DoubleCheck.
    return new CutterListPresenter(
        eventBusProvider.get(), viewProvider.get(), mediaLibraryProvider.get());
  }

  public static Factory<CutterListPresenter> create(
      Provider<EventBus> eventBusProvider,
      Provider<CutterListView> viewProvider,
      Provider<MediaLibrary> mediaLibraryProvider) {
    return new CutterListPresenterFactory(eventBusProvider, viewProvider, mediaLibraryProvider);
  }
}
