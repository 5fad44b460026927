/*
 * Looks up the dashboard layout's views by resource id and stores them in the activity's fields,
 * then sets those fields to null again on unbind. The binding extends the base music activity
 * binder, so the base fields are bound before the dashboard ones and released before them too. The
 * constructor finishes only when every listed view was found with the expected type.
 */
package com.velvovex.musicplayer.mp3player.dashboard;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.Finder;
import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.base.BaseMusicActivityViewBinder;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMScrollViewPager;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTabLayout;

public class DashboardMusicActivity_ViewBinding<T extends DashboardMusicActivity> extends
    BaseMusicActivityViewBinder<T> {
  /**
   * The superclass runs first, so the fields the base activity shares are bound before any
   * dashboard field.
   */
  public DashboardMusicActivity_ViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails when the id is missing or the view has another type. The quoted
    // field name goes into that error message, so a layout change shows up here as a failure
    // naming the field.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", GMTabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", GMScrollViewPager.class);
    target.activityDashboard = finder.findRequiredViewAsType(source, R.id.activity_dashboard, "field 'activityDashboard'", CoordinatorLayout.class);
    target.seekBar = finder.findRequiredViewAsType(source, R.id.seekbar, "field 'seekBar'", ProgressBar.class);
    target.container = finder.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.timeLayout = finder.findRequiredViewAsType(source, R.id.timeLayout, "field 'timeLayout'", LinearLayout.class);
    target.buttonPlayFav = finder.findRequiredViewAsType(source, R.id.button_play_fav, "field 'buttonPlayFav'", GMImageView.class);
    target.buttonPlayPrev = finder.findRequiredViewAsType(source, R.id.button_play_prev, "field 'buttonPlayPrev'", GMImageView.class);
    target.buttonPlayNext = finder.findRequiredViewAsType(source, R.id.button_play_next, "field 'buttonPlayNext'", GMImageView.class);
    target.playerNavigation = finder.findRequiredViewAsType(source, R.id.playerNavigation, "field 'playerNavigation'", RelativeLayout.class);
    target.timeNavigation = finder.findRequiredViewAsType(source, R.id.timeNavigation, "field 'timeNavigation'", RelativeLayout.class);
    target.headerLayout = finder.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", RelativeLayout.class);
    target.navView = finder.findRequiredViewAsType(source, R.id.nav_view, "field 'navView'", NavigationView.class);
    target.drawerLayout = finder.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.firstTimeLayout = finder.findRequiredViewAsType(source, R.id.firstTimeLayout, "field 'firstTimeLayout'", LinearLayout.class);
  }

  /**
   * Clears the dashboard fields so the activity holds no references to views after unbinding.
   */
  @Override
  public void unbind() {
    // The target is kept in a local so the dashboard fields can still be cleared after
    // super.unbind has run.
    T target = this.target;

    super.unbind();

    // Any use of these fields after unbind reads null, and does not reach views from a layout that
    // is gone.
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.activityDashboard = null;
    target.seekBar = null;
    target.container = null;
    target.timeLayout = null;
    target.buttonPlayFav = null;
    target.buttonPlayPrev = null;
    target.buttonPlayNext = null;
    target.playerNavigation = null;
    target.timeNavigation = null;
    target.headerLayout = null;
    target.navView = null;
    target.drawerLayout = null;
    target.firstTimeLayout = null;
  }
}
