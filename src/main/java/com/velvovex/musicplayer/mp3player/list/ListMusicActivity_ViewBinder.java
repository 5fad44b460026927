/*
 * Serves as the Butter Knife entry point for ListMusicActivity: bind returns a
 * ListMusicActivity_ViewBinding built from the target, finder and source, and that binding is the
 * Unbinder.
 */
package com.velvovex.musicplayer.mp3player.list;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ListMusicActivity_ViewBinder implements ViewBinder<ListMusicActivity> {
  @Override public Unbinder bind(Finder finder,
      ListMusicActivity target, Object source) {
    return new ListMusicActivity_ViewBinding<>(target, finder, source);
  }
}
