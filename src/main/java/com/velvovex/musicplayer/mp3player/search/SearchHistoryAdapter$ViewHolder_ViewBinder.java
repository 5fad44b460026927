/*
 * Binds a search history row holder by creating a SearchHistoryViewHolder_Binding, which is
 * returned as the Unbinder that undoes the binding.
 */
package com.velvovex.musicplayer.mp3player.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchHistoryAdapter$ViewHolder_ViewBinder implements ViewBinder<SearchHistoryAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchHistoryAdapter.ViewHolder target, Object source) {
    return new SearchHistoryViewHolder_Binding<>(target, finder, source);
  }
}
