/*
 * ButterKnife entry point for a GenreAdapter: bind hands all the view lookups to a new
 * GenreAdapterUnbinder and returns it.
 */
package com.velvovex.musicplayer.mp3player.dashboard.genre;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GenreAdapter_ViewBinder implements ViewBinder<GenreAdapter> {
  @Override
  public Unbinder bind(final Finder finder, final GenreAdapter target, Object source) {
    return new GenreAdapterUnbinder<>(target, finder, source);
  }
}
