/*
 * Supplies the view stored in an ArtistDetailModule; every get() returns that same object, and a
 * module built with a null view makes get() throw NullPointerException instead of returning null.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ArtistDetailModuleProvideViewFactory
  implements Factory<ArtistDetailView>
{
  private final ArtistDetailModule module;

  public ArtistDetailModuleProvideViewFactory(ArtistDetailModule module)
  {
    assert (module != null);
    this.module = module;
  }

  @Override
  public ArtistDetailView get()
  {
    return createView();
  }

  public ArtistDetailView createView() {
    return Preconditions.checkNotNull(this.module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ArtistDetailView> create(ArtistDetailModule module)
  {
    return new ArtistDetailModuleProvideViewFactory(module);
  }
}
