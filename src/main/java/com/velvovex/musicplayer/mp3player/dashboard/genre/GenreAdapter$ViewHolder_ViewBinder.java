/*
 * Wires ButterKnife to GenreAdapter.ViewHolder: bind passes the finder, holder and source view to
 * a new GenreViewHolderUnbinder and returns it.
 */
package com.velvovex.musicplayer.mp3player.dashboard.genre;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GenreAdapter$ViewHolder_ViewBinder implements ViewBinder<GenreAdapter.ViewHolder> {
  @Override
  public Unbinder bind(final Finder finder, final GenreAdapter.ViewHolder target, Object source) {
    return new GenreViewHolderUnbinder<>(target, finder, source);
  }
}
