/*
 * ButterKnife unbinder for PlaylistFragment. Its constructor finds every annotated view in the
 * given source and writes it into the fragment's fields, and unbind later clears those same fields
 * again. All thirteen lookups are required, so a layout without any one of these ids fails at bind
 * time rather than leaving a null field. The unbinder can be used once: after unbind it drops its
 * target and refuses a second call. The fragment calls unbind from onDestroy through the Unbinder
 * it got when ButterKnife.bind ran in onCreateView.
 */
package com.velvovex.musicplayer.mp3player.dashboard.playlist;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMButton;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

public class PlaylistFragmentUnbinder<T extends PlaylistFragment> implements Unbinder {
  /**
   * Non-null while bindings are live; set to null by unbind to mark them cleared.
   */
  protected T target;

  public PlaylistFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup also checks the view type, so an id bound to a different widget class fails here
    // instead of failing later in the fragment.
    target.playlistUpRecycler = finder.findRequiredViewAsType(source, R.id.playlistUpRecycler, "field 'playlistUpRecycler'", GMRecyclerView.class);
    target.playlistRecycler = finder.findRequiredViewAsType(source, R.id.playlistRecycler, "field 'playlistRecycler'", GMRecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
    target.floatingActionButton = finder.findRequiredViewAsType(source, R.id.playlistFloatingAction, "field 'floatingActionButton'", FloatingActionButton.class);
    target.coordinatorLayout = finder.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.addPlaylist = finder.findRequiredViewAsType(source, R.id.addPlaylist, "field 'addPlaylist'", GMButton.class);
    target.topView = finder.findRequiredViewAsType(source, R.id.topView, "field 'topView'", LinearLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.playlistText = finder.findRequiredViewAsType(source, R.id.playlistText, "field 'playlistText'", TextView.class);
    target.emptyTextView = finder.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is an error, not a no-op, so callers must unbind only once per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field stops the fragment from holding on to views of a layout it no longer
    // shows.
    target.playlistUpRecycler = null;
    target.playlistRecycler = null;
    target.emptyView = null;
    target.loadingView = null;
    target.floatingActionButton = null;
    target.coordinatorLayout = null;
    target.addPlaylist = null;
    target.topView = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.playlistText = null;
    target.emptyTextView = null;

    // Cleared last, after the fields, so the guard above catches any later call.
    this.target = null;
  }
}
