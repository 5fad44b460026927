package com.velvovex.musicplayer.mp3player.artistdetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife entry point. All view lookups are delegated to ArtistDetailActivityBinding.
 */
public final class ArtistDetailActivity_ViewBinder implements ViewBinder<ArtistDetailActivity> {
  @Override
  public Unbinder bind(Finder finder,
      ArtistDetailActivity target, Object source) {
    return new ArtistDetailActivityBinding<>(target, finder, source);
  }
}
