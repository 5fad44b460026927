/*
 * Hands the component the view stored in CutterListModule, which is the activity itself when built
 * in onCreate.
 */
package com.velvovex.musicplayer.mp3player.cutterlist;

import dagger.internal.Factory;

public final class CutterListModule_ProvideViewFactory implements Factory<CutterListView> {
  private final CutterListModule module;

  @Override
  public CutterListView get() {
    CutterListView provided = module.getView();
    // A module built with a null view fails here on first use instead of injecting null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public CutterListModule_ProvideViewFactory(CutterListModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<CutterListView> create(CutterListModule module) {
    return new CutterListModule_ProvideViewFactory(module);
  }
}
