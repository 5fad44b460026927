/*
 * Binds an album card holder by handing the finder, holder and source to
 * ArtistDetailViewHolderUnbinder and returning it as the holder's Unbinder.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArtistDetailOuterAdapter$ViewHolder_ViewBinder
  implements ViewBinder<ArtistDetailOuterAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ArtistDetailOuterAdapter.ViewHolder target, Object source)
  {
    return new ArtistDetailViewHolderUnbinder<>(target, finder, source);
  }
}
