/*
 * Binds a search result header holder's title text, clickable layout and icon to its fields by id,
 * and clears them on unbind(). The Finder requires each view to exist with the stated type, so a
 * layout without one of these ids fails at construction.
 */
package com.velvovex.musicplayer.mp3player.search;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;

public class SearchAdapterViewHolderHeaderUnbinder<T extends SearchAdapter.ViewHolderHeader> implements Unbinder {
  protected T target;

  public SearchAdapterViewHolderHeaderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.searchedHeader = finder.findRequiredViewAsType(source, R.id.searched_header, "field 'searchedHeader'", TextView.class);
    target.layoutHeader = finder.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", RelativeLayout.class);
    target.headerIcon = finder.findRequiredViewAsType(source, R.id.headerIcon, "field 'headerIcon'", GMImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target after clearing the three fields.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.searchedHeader = null;
    target.layoutHeader = null;
    target.headerIcon = null;

    this.target = null;
  }
}
