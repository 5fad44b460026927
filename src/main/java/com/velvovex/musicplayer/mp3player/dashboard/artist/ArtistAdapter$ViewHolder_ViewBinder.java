/*
 * Lets Butter Knife bind an ArtistAdapter.ViewHolder by creating an ArtistViewHolder_ViewBinding,
 * which fills the holder's view fields from the given source.
 */
package com.velvovex.musicplayer.mp3player.dashboard.artist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArtistAdapter$ViewHolder_ViewBinder implements ViewBinder<ArtistAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ArtistAdapter.ViewHolder target, Object source) {
    return new ArtistViewHolder_ViewBinding<>(target, finder, source);
  }
}
