package com.velvovex.musicplayer.mp3player.dashboard.album;

import butterknife.Unbinder;

/**
 * Creates a PlaylistDetailActivityBinding for the given target, finder and source.
 */
public final class PlaylistDetailActivity_ViewBinder
    implements butterknife.a.c_2<PlaylistDetailActivity> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, PlaylistDetailActivity target,
      Object source) {
    return new PlaylistDetailActivityBinding<>(target, finder, source);
  }
}
