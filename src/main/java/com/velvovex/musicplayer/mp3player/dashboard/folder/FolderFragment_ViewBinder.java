/*
 * ButterKnife binder for FolderFragment: bind returns a FolderFragmentUnbinder, which sets the
 * view fields and the close-button click.
 */
package com.velvovex.musicplayer.mp3player.dashboard.folder;

import butterknife.Unbinder;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FolderFragment_ViewBinder
  implements ViewBinder<FolderFragment>
{
  @Override
  public Unbinder bind(Finder finder, FolderFragment fragment, Object source)
  {
    return new FolderFragmentUnbinder(fragment, finder, source);
  }
}
