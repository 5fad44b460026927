/*
 * Fills GenreFragment's three view fields from a source view and sets them to null on unbind. Each
 * lookup throws when an id is missing or the view has the wrong type.
 */
package com.velvovex.musicplayer.mp3player.dashboard.genre;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

public class GenreFragmentUnbinder<T extends GenreFragment> implements Unbinder {
  protected T target;

  public GenreFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.genreRecycler = finder.findRequiredViewAsType(source, R.id.genreRecycler, "field 'genreRecycler'", GMRecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // GenreFragment.onDestroyView calls unbind once for each binding; a repeated call on this
    // object throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.genreRecycler = null;
    target.emptyView = null;
    target.loadingView = null;

    // Releases the fragment and marks this binding as cleared.
    this.target = null;
  }
}
