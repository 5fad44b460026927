/*
 * ButterKnife binder for FolderAdapter itself: bind hands the adapter to FolderAdapterUnbinder,
 * which sets its headline card field.
 */
package com.velvovex.musicplayer.mp3player.dashboard.folder;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FolderAdapter_ViewBinder
  implements ViewBinder<FolderAdapter>
{
  @Override
  public Unbinder bind(Finder finder, FolderAdapter adapter, Object source)
  {
    return new FolderAdapterUnbinder(adapter, finder, source);
  }
}
