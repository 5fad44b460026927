package com.velvovex.musicplayer.mp3player.cutterlist;

import com.velvovex.musicplayer.mp3player.dashboard.MediaLibrary;
import com.velvovex.musicplayer.mp3player.utils.EventBus;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new CutterListPresenter on every get(). It keeps no instance of its own, so any sharing
 * comes only from the providers passed in.
 */
public final class CutterListPresenterFactory implements Factory<CutterListPresenter> {
  private final Provider<EventBus> settingsProvider;

  private final Provider<CutterListView> viewProvider;

  private final Provider<MediaLibrary> repositoryProvider;

  public CutterListPresenterFactory(Provider<EventBus> settingsProvider,
      Provider<CutterListView> viewProvider,
      Provider<MediaLibrary> repositoryProvider) {
    // These asserts check only when assertions are enabled. With them off, a null provider fails
    // later, at get().
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CutterListPresenter get() {
    return new CutterListPresenter(
        settingsProvider.get(), viewProvider.get(), repositoryProvider.get());
  }

  public static Factory<CutterListPresenter> create(
      Provider<EventBus> settingsProvider,
      Provider<CutterListView> viewProvider,
      Provider<MediaLibrary> repositoryProvider) {
    return new CutterListPresenterFactory(settingsProvider, viewProvider, repositoryProvider);
  }
}
