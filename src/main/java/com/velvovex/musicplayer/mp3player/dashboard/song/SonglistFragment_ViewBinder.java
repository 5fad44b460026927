/*
 * ButterKnife view binder for SonglistFragment: each bind call returns a new
 * SonglistFragmentBinder built from the target, finder and source.
 */
package com.velvovex.musicplayer.mp3player.dashboard.song;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SonglistFragment_ViewBinder implements ViewBinder<SonglistFragment> {
  @Override
  public Unbinder bind(Finder finder, SonglistFragment target,
      Object source) {
    return new SonglistFragmentBinder<>(target, finder, source);
  }
}
