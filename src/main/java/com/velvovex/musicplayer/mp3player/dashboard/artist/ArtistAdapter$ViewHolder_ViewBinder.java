package com.velvovex.musicplayer.mp3player.dashboard.artist;

import butterknife.Unbinder;

/**
 * Creates the binding that fills an ArtistAdapter.ViewHolder's fields from the given finder and
 * source.
 */
public final class ArtistAdapter$ViewHolder_ViewBinder implements butterknife.a.c_2<ArtistAdapter.ViewHolder> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, ArtistAdapter.ViewHolder target, Object source) {
    return new ArtistViewHolder_ViewBinding<>(target, finder, source);
  }
}
