/*
 * ButterKnife view binder for a MusicListAdapter row holder: each bind call returns a new
 * MusicListItemBinder built from the target, finder and source.
 */
package com.velvovex.musicplayer.mp3player.dashboard.song;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MusicListAdapter$ViewHolder_ViewBinder implements ViewBinder<MusicListAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, MusicListAdapter.ViewHolder target,
      Object source) {
    return new MusicListItemBinder<>(target, finder, source);
  }
}
