/*
 * Fills SonglistFragment's view fields from its layout and sends taps on the recently added header
 * and on the play-all view to target.onClick. The binder keeps both clicked views so unbind can
 * remove their listeners after clearing every field. It must be unbound once and only after
 * binding.
 */
package com.velvovex.musicplayer.mp3player.dashboard.song;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;

/**
 * Binds SonglistFragment's views. The recently added header and the play-all text both route to
 * target.onClick.
 */
public class SonglistFragmentBinder<T extends SonglistFragment> implements Unbinder {
  protected T target;

  /**
   * Kept here because playAll has no field on the fragment and the header's field is cleared in
   * unbind before its listener is removed.
   */
  private View recentlyAdddedLayoutView;

  private View playAllView;

  public SonglistFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.songHeaderLayout = finder.findRequiredViewAsType(source, R.id.songHeaderLayout, "field 'songHeaderLayout'", RelativeLayout.class);
    target.songtxt = finder.findRequiredViewAsType(source, R.id.songtxt, "field 'songtxt'", TextView.class);
    target.songCount = finder.findRequiredViewAsType(source, R.id.songCount, "field 'songCount'", TextView.class);
    target.playAllImage = finder.findRequiredViewAsType(source, R.id.playAllImage, "field 'playAllImage'", GMImageView.class);
    target.songRecyclerView = finder.findRequiredViewAsType(source, R.id.songRecyclerView, "field 'songRecyclerView'", GMRecyclerView.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", LinearLayout.class);
    target.emptyTextView = finder.findRequiredViewAsType(source, R.id.emptyTextView, "field 'emptyTextView'", TextView.class);
    target.emptyIcon = finder.findRequiredViewAsType(source, R.id.emptyIcon, "field 'emptyIcon'", GMImageView.class);
    target.loadingView = finder.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LinearLayout.class);
    target.parentLayout = finder.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", FrameLayout.class);
    target.topLayout = finder.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", LinearLayout.class);
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = finder.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.collapsingToolbar = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
    target.recentlyAddedTxt = finder.findRequiredViewAsType(source, R.id.recentlyAddedTxt, "field 'recentlyAddedTxt'", TextView.class);
    target.playAllLayout = finder.findRequiredViewAsType(source, R.id.playAllLayout, "field 'playAllLayout'", LinearLayout.class);
    target.recentlyAddedImg = finder.findRequiredViewAsType(source, R.id.recentlyAddedImg, "field 'recentlyAddedImg'", GMImageView.class);
    target.recentlyAddedRecycler = finder.findRequiredViewAsType(source, R.id.recentlyAddedRecycler, "field 'recentlyAddedRecycler'", GMRecyclerView.class);
    // One lookup serves both the field and the click listener, so the description names both uses
    // for the error raised when the id is missing.
    view = finder.findRequiredView(source, R.id.recentlyAdddedLayout, "field 'recentlyAdddedLayout' and method 'onClick'");
    // castView throws if the found view is not a RelativeLayout.
    target.recentlyAdddedLayout = finder.castView(view, R.id.recentlyAdddedLayout, "field 'recentlyAdddedLayout'", RelativeLayout.class);
    recentlyAdddedLayoutView = view;
    // The debouncing listener drops quick repeated taps, so a double tap starts one action only.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The play-all view gets a click listener but no field on the fragment.
    view = finder.findRequiredView(source, R.id.playAll, "method 'onClick'");
    playAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.songHeaderLayout = null;
    target.songtxt = null;
    target.songCount = null;
    target.playAllImage = null;
    target.songRecyclerView = null;
    target.emptyView = null;
    target.emptyTextView = null;
    target.emptyIcon = null;
    target.loadingView = null;
    target.parentLayout = null;
    target.topLayout = null;
    target.toolbar = null;
    target.appBarLayout = null;
    target.collapsingToolbar = null;
    target.recentlyAddedTxt = null;
    target.playAllLayout = null;
    target.recentlyAddedImg = null;
    target.recentlyAddedRecycler = null;
    target.recentlyAdddedLayout = null;

    // Removing the listeners breaks their hold on the fragment, which the anonymous listeners
    // capture; without it the kept views would still reach it.
    recentlyAdddedLayoutView.setOnClickListener(null);
    recentlyAdddedLayoutView = null;
    playAllView.setOnClickListener(null);
    playAllView = null;

    // A later unbind now fails on the null check above.
    this.target = null;
  }
}
