/*
 * Binds the views of a PlaylistDetailActivity into its fields and clears them again. The
 * constructor looks up five required views in source and stores each one on the target. unbind
 * sets those same fields back to null and then drops its own reference, so a binding can be
 * cleared only once.
 */
package com.velvovex.musicplayer.mp3player.dashboard.album;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

public class PlaylistDetailActivityBinding<T extends PlaylistDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup is required, and the quoted field name identifies which field failed when a view
   * with that id is absent or has another type.
   */
  public PlaylistDetailActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.playlistDetailRecyclerView = finder.findRequiredViewAsType(source, R.id.playlistDetailRecyclerView, "field 'playlistDetailRecyclerView'", GMRecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.activityPlaylistDetail = finder.findRequiredViewAsType(source, R.id.activity_playlist_detail, "field 'activityPlaylistDetail'", FrameLayout.class);
  }

  /**
   * A second call finds target already null and throws instead of clearing again.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.playlistDetailRecyclerView = null;
    target.emptyView = null;
    target.loadingView = null;
    target.toolbar = null;
    target.activityPlaylistDetail = null;

    // Dropping target marks this binding as spent and lets the activity go.
    this.target = null;
  }
}
