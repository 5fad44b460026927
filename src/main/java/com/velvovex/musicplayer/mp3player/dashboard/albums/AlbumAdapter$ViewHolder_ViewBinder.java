/*
 * Lets ButterKnife bind an AlbumAdapter.ViewHolder by creating an AlbumViewHolderBinding that
 * fills its view fields from source and also serves as the Unbinder.
 */
package com.velvovex.musicplayer.mp3player.dashboard.albums;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlbumAdapter$ViewHolder_ViewBinder implements ViewBinder<AlbumAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AlbumAdapter.ViewHolder target, Object source) {
    return new AlbumViewHolderBinding<>(target, finder, source);
  }
}
