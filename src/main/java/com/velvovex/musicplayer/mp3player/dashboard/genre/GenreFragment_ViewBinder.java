/*
 * ButterKnife entry point for a GenreFragment: bind hands the view lookups to a new
 * GenreFragmentUnbinder and returns it.
 */
package com.velvovex.musicplayer.mp3player.dashboard.genre;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GenreFragment_ViewBinder implements ViewBinder<GenreFragment> {
  @Override
  public Unbinder bind(final Finder finder, final GenreFragment target, Object source) {
    return new GenreFragmentUnbinder<>(target, finder, source);
  }
}
