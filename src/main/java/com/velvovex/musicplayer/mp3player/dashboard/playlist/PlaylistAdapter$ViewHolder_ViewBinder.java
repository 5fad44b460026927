/*
 * Supplies the binder that ButterKnife uses to bind a PlaylistAdapter.ViewHolder by handing the
 * work to ViewHolderUnbinder.
 */
package com.velvovex.musicplayer.mp3player.dashboard.playlist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlaylistAdapter$ViewHolder_ViewBinder implements ViewBinder<PlaylistAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, PlaylistAdapter.ViewHolder target,
      Object source) {
    // The returned unbinder does the view lookups in its constructor, so binding and creating the
    // unbinder happen in one step.
    return new ViewHolderUnbinder<>(target, finder, source);
  }
}
