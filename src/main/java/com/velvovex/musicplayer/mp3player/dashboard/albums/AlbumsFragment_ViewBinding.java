/*
 * Connects an AlbumsFragment's view fields to the views of a layout, wires two of those views to
 * its click handler, and later undoes all of it. The constructor looks up each view by id through
 * the Finder and assigns it straight into the fragment's fields. The two clickable layouts are
 * also kept here so their listeners can be removed later. unbind() is meant to be called once;
 * afterwards every listed view field of the fragment is null and this object holds nothing.
 */
package com.velvovex.musicplayer.mp3player.dashboard.albums;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerViewScrolled;

public class AlbumsFragment_ViewBinding<T extends AlbumsFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind() sets it to null, which is how a second unbind()
   * call is detected.
   */
  protected T target;

  /**
   * Kept only so unbind() can remove the click listener installed on this view. The fragment's own
   * field is nulled first, so this reference is the way back to the view at that point.
   */
  private View albumImageLayoutView;

  /**
   * Same role as albumImageLayoutView, for the grid layout's click listener.
   */
  private View albumGridImageLayoutView;

  /**
   * Every lookup here is a required one, so a layout lacking any of these ids makes construction
   * fail with an exception instead of leaving a null field. The description strings only show up
   * in that error message.
   */
  public AlbumsFragment_ViewBinding(final T target, Finder source, Object object) {
    this.target = target;

    View view;
    target.albumTopTxt = source.findRequiredViewAsType(object, R.id.albumTopTxt, "field 'albumTopTxt'", TextView.class);
    target.albumImage = source.findRequiredViewAsType(object, R.id.albumImage, "field 'albumImage'", ImageView.class);
    target.albumImagetxt = source.findRequiredViewAsType(object, R.id.albumImagetxt, "field 'albumImagetxt'", TextView.class);
    target.AlbumTopLayout = source.findRequiredViewAsType(object, R.id.AlbumTopLayout, "field 'AlbumTopLayout'", RelativeLayout.class);
    // Fetched as a plain View first, so the same reference can be cast into the fragment's field
    // and also given the click listener below.
    view = source.findRequiredView(object, R.id.albumImageLayout, "field 'albumImageLayout' and method 'onClick'");
    target.albumImageLayout = source.castView(view, R.id.albumImageLayout, "field 'albumImageLayout'", RelativeLayout.class);
    albumImageLayoutView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables itself. Both
    // clickable layouts call the same onClick, so the clicked view passed along is what tells them
    // apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.albumListRecycler = source.findRequiredViewAsType(object, R.id.albumListRecycler, "field 'albumListRecycler'", GMRecyclerViewScrolled.class);
    target.albumNameTxt = source.findRequiredViewAsType(object, R.id.albumNameTxt, "field 'albumNameTxt'", TextView.class);
    target.durationTxt = source.findRequiredViewAsType(object, R.id.durationTxt, "field 'durationTxt'", TextView.class);
    target.albumHeaderLayout = source.findRequiredViewAsType(object, R.id.albumHeaderLayout, "field 'albumHeaderLayout'", RelativeLayout.class);
    target.albumSongRecyclerView = source.findRequiredViewAsType(object, R.id.albumSongRecyclerView, "field 'albumSongRecyclerView'", GMRecyclerView.class);
    target.parentAlbums = source.findRequiredViewAsType(object, R.id.parentAlbums, "field 'parentAlbums'", FrameLayout.class);
    target.emptyView = source.findRequiredViewAsType(object, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.loadingView = source.findRequiredViewAsType(object, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
    target.topView = source.findRequiredViewAsType(object, R.id.topView, "field 'topView'", LinearLayout.class);
    target.toolbar = source.findRequiredViewAsType(object, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbar = source.findRequiredViewAsType(object, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = source.findRequiredViewAsType(object, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.albumTopGridTxt = source.findRequiredViewAsType(object, R.id.albumTopGridTxt, "field 'albumTopGridTxt'", TextView.class);
    target.albumGridImage = source.findRequiredViewAsType(object, R.id.albumGridImage, "field 'albumGridImage'", ImageView.class);
    target.albumGridImagetxt = source.findRequiredViewAsType(object, R.id.albumGridImagetxt, "field 'albumGridImagetxt'", TextView.class);
    // Second clickable layout, bound the same way as albumImageLayout so its listener can also be
    // removed in unbind().
    view = source.findRequiredView(object, R.id.albumGridImageLayout, "field 'albumGridImageLayout' and method 'onClick'");
    target.albumGridImageLayout = source.castView(view, R.id.albumGridImageLayout, "field 'albumGridImageLayout'", RelativeLayout.class);
    albumGridImageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.albumGridRecycler = source.findRequiredViewAsType(object, R.id.albumGridRecycler, "field 'albumGridRecycler'", GMRecyclerView.class);
    target.gridLayout = source.findRequiredViewAsType(object, R.id.gridLayout, "field 'gridLayout'", LinearLayout.class);
    target.emptyTextView = source.findRequiredViewAsType(object, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
  }

  /**
   * Calling unbind() twice throws IllegalStateException, because target is nulled at the end of
   * the first call.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.albumTopTxt = null;
    target.albumImage = null;
    target.albumImagetxt = null;
    target.AlbumTopLayout = null;
    target.albumImageLayout = null;
    target.albumListRecycler = null;
    target.albumNameTxt = null;
    target.durationTxt = null;
    target.albumHeaderLayout = null;
    target.albumSongRecyclerView = null;
    target.parentAlbums = null;
    target.emptyView = null;
    target.loadingView = null;
    target.topView = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appBarLayout = null;
    target.albumTopGridTxt = null;
    target.albumGridImage = null;
    target.albumGridImagetxt = null;
    target.albumGridImageLayout = null;
    target.albumGridRecycler = null;
    target.gridLayout = null;
    target.emptyTextView = null;

    // Listeners are removed as well as the fields nulled, since the anonymous listeners capture
    // target and would otherwise keep the fragment reachable from these views.
    albumImageLayoutView.setOnClickListener(null);
    albumImageLayoutView = null;
    albumGridImageLayoutView.setOnClickListener(null);
    albumGridImageLayoutView = null;

    this.target = null;
  }
}
