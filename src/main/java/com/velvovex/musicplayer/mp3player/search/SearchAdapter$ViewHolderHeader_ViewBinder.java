/*
 * Binds a SearchAdapter header holder by creating a SearchAdapterViewHolderHeaderUnbinder, which
 * does the lookups and is returned to undo them.
 */
package com.velvovex.musicplayer.mp3player.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchAdapter$ViewHolderHeader_ViewBinder implements ViewBinder<SearchAdapter.ViewHolderHeader> {
  @Override
  public Unbinder bind(Finder finder, SearchAdapter.ViewHolderHeader target, Object source) {
    return new SearchAdapterViewHolderHeaderUnbinder<>(target, finder, source);
  }
}
