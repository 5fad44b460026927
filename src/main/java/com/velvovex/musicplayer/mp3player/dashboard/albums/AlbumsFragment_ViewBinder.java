/*
 * Lets ButterKnife bind an AlbumsFragment by creating an AlbumsFragment_ViewBinding for it and
 * returning that as the Unbinder.
 */
package com.velvovex.musicplayer.mp3player.dashboard.albums;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlbumsFragment_ViewBinder implements ViewBinder<AlbumsFragment> {
  @Override
  public Unbinder bind(Finder finder, AlbumsFragment target, Object source) {
    return new AlbumsFragment_ViewBinding<>(target, finder, source);
  }
}
