/*
 * Lets ButterKnife bind a PlaylistDetailActivity by creating a PlaylistDetailActivityBinding for
 * the given target, finder and source. It returns that binding as the Unbinder for those views.
 */
package com.velvovex.musicplayer.mp3player.dashboard.album;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaylistDetailActivity_ViewBinder
    implements ViewBinder<PlaylistDetailActivity> {
  @Override
  public Unbinder bind(Finder finder, PlaylistDetailActivity target,
      Object source) {
    return new PlaylistDetailActivityBinding<>(target, finder, source);
  }
}
