/*
 * Lets the view-binding library create a binding object for a dashboard activity, and returns it
 * as the Unbinder that later clears those views.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DashboardMusicActivity_ViewBinder implements ViewBinder<DashboardMusicActivity> {
  @Override
  public Unbinder bind(Finder finder, DashboardMusicActivity target, Object source) {
    return new DashboardMusicActivity_ViewBinding<>(target, finder, source);
  }
}
