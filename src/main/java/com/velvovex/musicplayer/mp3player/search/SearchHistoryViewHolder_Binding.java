/*
 * Binds and releases the two views of one search-history row. The constructor looks up searchIcon
 * and searchText in the source through the Finder and stores them on the holder. unbind clears
 * both fields and drops the holder, so a second unbind throws.
 */
package com.velvovex.musicplayer.mp3player.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

public class SearchHistoryViewHolder_Binding<T extends SearchHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchHistoryViewHolder_Binding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when either id is missing from the row layout, so the layout
    // must contain both views.
    target.searchIcon = finder.findRequiredViewAsType(source, R.id.searchIcon, "field 'searchIcon'", GMImageView.class);
    target.searchText = finder.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", GMTextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchIcon = null;
    target.searchText = null;

    this.target = null;
  }
}
