/*
 * Binds the list screen's layout views to ListMusicActivity fields, wires two click handlers, and
 * undoes both on unbind. The constructor first lets BaseMusicActivityViewBinder bind the shared
 * views, then looks up each view of this screen by id in source. The findRequired calls throw when
 * a view is missing or has the wrong type. Clicks go through DebouncingOnClickListener, and the
 * two clicked views are kept in fields so unbind can detach their listeners.
 */
package com.velvovex.musicplayer.mp3player.list;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.base.BaseMusicActivityViewBinder;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;

/**
 * Defines the view binding for this activity.
 */

public class ListMusicActivity_ViewBinding<T extends ListMusicActivity>
    extends BaseMusicActivityViewBinder<T> {

  /**
   * These two fields are kept only so unbind can clear the listeners. The tutorial button has no
   * field on the target, so tutorialButtonView is the only reference to it here.
   */
  private View playFabView;
  private View tutorialButtonView;

  public ListMusicActivity_ViewBinding(final T target, Finder finder,
      Object source) {
    super(target, finder, source);

    // Use Butterknife to easily find and assign/bind views
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
        Toolbar.class);
    target.listPhoto = finder
        .findRequiredViewAsType(source, R.id.listPhoto, "field 'listPhoto'",
            GMImageView.class);
    target.genreIcon = finder
        .findRequiredViewAsType(source, R.id.genreIcon, "field 'genreIcon'",
            GMImageView.class);
    target.appBar = finder.findRequiredViewAsType(source, R.id.appBar, "field 'appBar'",
        AppBarLayout.class);
    target.listRecycler = finder
        .findRequiredViewAsType(source, R.id.listRecycler, "field 'listRecycler'",
            GMRecyclerView.class);
    target.activityList = finder
        .findRequiredViewAsType(source, R.id.activity_list,
            "field 'activityList'", CoordinatorLayout.class);
    // The play button is both a target field and a click source. It is looked up once as a plain
    // View and then cast, so one lookup serves both uses.
    View view = finder
        .findRequiredView(source, R.id.playFab, "field 'playFab' and method 'onClick'");
    target.playFab = finder.castView(view,
        R.id.playFab, "field 'playFab'",
        FloatingActionButton.class);
    playFabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passes the clicked view on. The tutorial button instead calls the onClick overload that
        // takes no argument.
        target.onClick(clickedView);
      }
    });
    target.buttonPlayPrev = finder
        .findRequiredViewAsType(source, R.id.button_play_prev,
            "field 'buttonPlayPrev'", ImageView.class);
    target.buttonPlayNext = finder
        .findRequiredViewAsType(source, R.id.button_play_next,
            "field 'buttonPlayNext'", ImageView.class);
    target.toolbarTitle = finder.findRequiredViewAsType(source, R.id.toolbar_title,
        "field 'toolbarTitle'", TextView.class);
    target.genreLayout = finder
        .findRequiredViewAsType(source, R.id.genreLayout, "field 'genreLayout'",
            LinearLayout.class);
    target.genreNameAndCount = finder
        .findRequiredViewAsType(source, R.id.genreNameAndCount,
            "field 'genreNameAndCount'", GMTextView.class);
    target.collapsingToolbar = finder
        .findRequiredViewAsType(source, R.id.collapsingToolbar,
            "field 'collapsingToolbar'",
            CollapsingToolbarLayout.class);
    target.emptyView = finder.findRequiredViewAsType(source, R.id.emptyView,
        "field 'emptyView'", LinearLayout.class);
    target.emptyViewNormal = finder
        .findRequiredViewAsType(source, R.id.emptyViewNormal,
            "field 'emptyViewNormal'", LinearLayout.class);
    target.loadingView = finder
        .findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'",
            LinearLayout.class);
    target.normalEmptyViewImage = finder.findRequiredViewAsType(source,
        R.id.normalEmptyViewImage, "field 'normalEmptyViewImage'",
        GMImageView.class);
    target.normalEmptyViewText = finder
        .findRequiredViewAsType(source, R.id.normalEmptyViewText,
            "field 'normalEmptyViewText'", TextView.class);
    // Reuses the local variable. This button is stored only in tutorialButtonView, never on the
    // target.
    view = finder
        .findRequiredView(source, R.id.tutorialButton, "method 'onClick'");
    tutorialButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the target into a local before super.unbind runs, so the field clearing below does
    // not depend on what the base class does with the binder's state.
    T target = this.target;

    super.unbind();

    target.toolbar = null;
    target.listPhoto = null;
    target.genreIcon = null;
    target.appBar = null;
    target.listRecycler = null;
    target.activityList = null;
    target.playFab = null;
    target.buttonPlayPrev = null;
    target.buttonPlayNext = null;
    target.toolbarTitle = null;
    target.genreLayout = null;
    target.genreNameAndCount = null;
    target.collapsingToolbar = null;
    target.emptyView = null;
    target.emptyViewNormal = null;
    target.loadingView = null;
    target.normalEmptyViewImage = null;
    target.normalEmptyViewText = null;

    // Both anonymous listeners capture target. Clearing them stops the two views from keeping a
    // reference to the activity after unbind.
    playFabView.setOnClickListener(null);
    playFabView = null;
    tutorialButtonView.setOnClickListener(null);
    tutorialButtonView = null;
  }
}
