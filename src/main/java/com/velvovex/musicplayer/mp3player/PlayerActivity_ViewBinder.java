/*
 * ViewBinder for PlayerActivity that passes the finder, target and source straight to a new
 * PlayerActivityUnbinder, which performs the binding.
 */
package com.velvovex.musicplayer.mp3player;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayerActivity_ViewBinder implements ViewBinder<PlayerActivity> {
  @Override public Unbinder bind(final Finder finder, final PlayerActivity target, Object source) {
    return new PlayerActivityUnbinder<>(target, finder, source);
  }
}
