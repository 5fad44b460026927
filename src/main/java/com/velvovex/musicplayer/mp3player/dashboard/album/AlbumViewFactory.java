package com.velvovex.musicplayer.mp3player.dashboard.album;

/**
 * Supplies the view held by AlbumModule. Every get() returns the same module field, so all
 * consumers see one view instance.
 */
public final class AlbumViewFactory implements a.a.b_2 {
  private final AlbumModule module;

  @Override
  public Object b() {
    return get();
  }

  public AlbumViewFactory(AlbumModule module) {
    assert module != null;
    this.module = module;
  }

  public AlbumView get() {
    return a.a.d.a(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<AlbumView> create(AlbumModule module) {
    return new AlbumViewFactory(module);
  }
}
