/*
 * Binds SearchActivity's views by giving the target, finder and source to SearchActivityUnbinder,
 * which is returned for later unbinding.
 */
package com.velvovex.musicplayer.mp3player.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return new SearchActivityUnbinder<>(target, finder, source);
  }
}
