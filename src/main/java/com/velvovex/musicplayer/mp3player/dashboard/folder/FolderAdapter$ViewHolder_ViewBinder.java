/*
 * ButterKnife binder for FolderAdapter.ViewHolder: bind passes the holder, finder and source to
 * FolderAdapterViewHolderUnbinder, which fills the holder's view fields and later clears them.
 */
package com.velvovex.musicplayer.mp3player.dashboard.folder;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FolderAdapter$ViewHolder_ViewBinder
  implements ViewBinder<FolderAdapter.ViewHolder>
{
  @Override
  public Unbinder bind(Finder finder, FolderAdapter.ViewHolder holder, Object source)
  {
    return new FolderAdapterViewHolderUnbinder(holder, finder, source);
  }
}
