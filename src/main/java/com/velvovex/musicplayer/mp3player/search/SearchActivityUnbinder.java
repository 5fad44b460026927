/*
 * Binds the search activity's views to its fields and later clears them. The constructor looks up
 * each view by id in the source through the Finder, which requires each view to exist with the
 * stated type. unbind() nulls the same fields and drops the target, so it can succeed only once.
 */
package com.velvovex.musicplayer.mp3player.search;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

public class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
  protected T target;

  /**
   * The quoted field descriptions are passed to the Finder for use in its error when a view is
   * missing or of the wrong type.
   */
  public SearchActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = finder.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.searchRecyclerView = finder.findRequiredViewAsType(source, R.id.searchRecyclerView,
            "field 'searchRecyclerView'", GMRecyclerView.class);
    target.searchHistoryRecyclerView = finder.findRequiredViewAsType(source, R.id.searchHistoryRecyclerView,
            "field 'searchHistoryRecyclerView'", GMRecyclerView.class);
    target.activitySearch = finder.findRequiredViewAsType(source, R.id.activity_search,
            "field 'activitySearch'", CoordinatorLayout.class);
    target.historyHeaderLayout = finder.findRequiredViewAsType(source, R.id.historyHeaderLayout,
            "field 'historyHeaderLayout'", LinearLayout.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.emptyView,
            "field 'emptyView'", LinearLayout.class);
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView,
            "field 'loadingView'", LinearLayout.class);
    target.emptyTextView = finder.findRequiredViewAsType(source, R.id.emptyTextView,
            "field 'emptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, since the first call cleared it at
    // the end.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Every field bound in the constructor is cleared here, so the activity holds no view
    // references after unbinding; a field added above must be added here too.
    target.toolbar = null;
    target.searchView = null;
    target.searchRecyclerView = null;
    target.searchHistoryRecyclerView = null;
    target.activitySearch = null;
    target.historyHeaderLayout = null;
    target.emptyView = null;
    target.loadingView = null;
    target.emptyTextView = null;

    this.target = null;
  }
}
