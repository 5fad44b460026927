/*
 * Supplies the MusicListView held by a ListModule to Dagger, reading it from the module again on
 * every get call.
 */
package com.velvovex.musicplayer.mp3player.list;

import dagger.internal.Factory;

public final class ListModule_ProvideViewFactory implements Factory<MusicListView> {
  private final ListModule module;

  @Override
  public MusicListView get() {
    MusicListView provided = module.getView();
    // A module built with a null view fails here, at the first request for the view, instead of
    // passing null on to the presenter or activity.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public ListModule_ProvideViewFactory(ListModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<MusicListView> create(ListModule module) {
    return new ListModule_ProvideViewFactory(module);
  }
}
