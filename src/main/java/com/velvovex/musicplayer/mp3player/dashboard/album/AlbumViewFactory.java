/*
 * Supplies the AlbumView held by an AlbumModule and throws a NullPointerException if the module
 * returns null. Each get reads the same module field, so one module always yields the same view.
 */
package com.velvovex.musicplayer.mp3player.dashboard.album;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlbumViewFactory implements Factory<AlbumView> {
  private final AlbumModule module;

  public AlbumViewFactory(AlbumModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public AlbumView get() {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlbumView> create(AlbumModule module) {
    return new AlbumViewFactory(module);
  }
}
