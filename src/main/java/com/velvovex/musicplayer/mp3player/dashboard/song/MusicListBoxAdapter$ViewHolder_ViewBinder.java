/*
 * ButterKnife view binder for a MusicListBoxAdapter cell holder: each bind call returns a new
 * MusicListBoxItemBinder built from the target, finder and source.
 */
package com.velvovex.musicplayer.mp3player.dashboard.song;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MusicListBoxAdapter$ViewHolder_ViewBinder implements ViewBinder<MusicListBoxAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MusicListBoxAdapter.ViewHolder target,
      Object source) {
    return new MusicListBoxItemBinder<>(target, finder, source);
  }
}
