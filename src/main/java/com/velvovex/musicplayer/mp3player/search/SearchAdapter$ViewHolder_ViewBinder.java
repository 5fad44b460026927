/*
 * Binds a SearchAdapter result holder by creating a SearchAdapterViewHolderUnbinder, whose
 * constructor does the lookups and whose unbind() clears them.
 */
package com.velvovex.musicplayer.mp3player.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchAdapter$ViewHolder_ViewBinder implements ViewBinder<SearchAdapter.ViewHolder> {
  @Override
  public Unbinder bind(Finder finder, SearchAdapter.ViewHolder target, Object source) {
    return new SearchAdapterViewHolderUnbinder<>(target, finder, source);
  }
}
