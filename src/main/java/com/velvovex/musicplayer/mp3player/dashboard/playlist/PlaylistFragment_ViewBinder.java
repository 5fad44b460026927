/*
 * ButterKnife binder that creates a PlaylistFragmentUnbinder, which binds the fragment's views as
 * it is constructed.
 */
package com.velvovex.musicplayer.mp3player.dashboard.playlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaylistFragment_ViewBinder implements ViewBinder<PlaylistFragment> {
  @Override
  public Unbinder bind(Finder finder, PlaylistFragment target,
      Object source) {
    return new PlaylistFragmentUnbinder<>(target, finder, source);
  }
}
