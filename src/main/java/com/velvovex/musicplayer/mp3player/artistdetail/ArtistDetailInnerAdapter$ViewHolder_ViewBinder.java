/*
 * Binds a song row holder by constructing an InnerViewHolderUnbinder, which looks up the row's
 * views at once and later clears them on unbind.
 */
package com.velvovex.musicplayer.mp3player.artistdetail;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArtistDetailInnerAdapter$ViewHolder_ViewBinder
  implements ViewBinder<ArtistDetailInnerAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, ArtistDetailInnerAdapter.ViewHolder target, Object source)
  {
    return new InnerViewHolderUnbinder<>(target, finder, source);
  }
}
