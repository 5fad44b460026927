/*
 * Binds a BaseMusicActivity's view fields to views in its layout and routes button events to the
 * activity's onClick, onLongClick and onTouch. The constructor looks up each id through the
 * Finder, casts it and assigns it to the activity. It also keeps its own reference to every view
 * that gets a listener. unbind() later nulls the activity fields, detaches those listeners and
 * drops the references. A binder can be unbound once; a second call throws. Because each lookup is
 * required, a layout without any listed id fails inside the constructor.
 */
package com.velvovex.musicplayer.mp3player.base;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;
import com.velvovex.musicplayer.mp3player.utils.ui.GMImageView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMMarqueTextView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMRecyclerView;
import com.velvovex.musicplayer.mp3player.utils.ui.GMSeekbar;
import com.velvovex.musicplayer.mp3player.utils.ui.GMTextView;
import com.velvovex.musicplayer.mp3player.utils.ui.GmMoveUpFrameLayout;

/**
 * T may be any BaseMusicActivity subtype, since only fields and handlers reachable through
 * BaseMusicActivity are touched.
 */
public class BaseMusicActivityViewBinder<T extends BaseMusicActivity> implements Unbinder {
  /**
   * Set to null by unbind(), which uses it as the already-cleared flag.
   */
  protected T target;

  /**
   * These private View fields hold only views that received listeners, so unbind can detach them.
   * headerLayoutView and playPrevView have no matching activity field at all.
   */
  private View smallPlayPrevView;

  private View smallPlayNextView;

  private View playNextView;

  private View smallToggleView;

  private View shuffleView;

  private View repeatView;

  private View playToggleView;

  private View playlistLayoutView;

  private View emptyLayoutView;

  private View headerLayoutView;

  private View playPrevView;

  /**
   * Lookups run in the order written. A missing or wrongly typed view throws at that point,
   * leaving the fields assigned before it set on the activity.
   */
  public BaseMusicActivityViewBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Holds the looked-up view while listeners are attached. Each one is saved into its private
    // field before the local is reused for the next id.
    View view;
    // Views without listeners are looked up and cast in one step, with nothing saved on the
    // binder.
    target.musicToolbar = finder.findRequiredViewAsType(source, R.id.toolbarMusic, "field 'musicToolbar'", Toolbar.class);
    target.bottomSheet = finder.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottomSheet'", GmMoveUpFrameLayout.class);
    target.collapsedView = finder.findRequiredViewAsType(source, R.id.collapsedView, "field 'collapsedView'", RelativeLayout.class);
    target.expandView = finder.findRequiredViewAsType(source, R.id.expandView, "field 'expandView'", RelativeLayout.class);
    target.darkBackground = finder.findRequiredViewAsType(source, R.id.darkBackground, "field 'darkBackground'", FrameLayout.class);
    target.bottomSmallAlbumArt = finder.findRequiredViewAsType(source, R.id.bottomSmallAlbumArt, "field 'bottomSmallAlbumArt'", GMImageView.class);
    target.smallSongName = finder.findRequiredViewAsType(source, R.id.smallSongName, "field 'smallSongName'", GMMarqueTextView.class);
    target.smallArtistName = finder.findRequiredViewAsType(source, R.id.smallArtistName, "field 'smallArtistName'", GMMarqueTextView.class);
    target.playerSongName = finder.findRequiredViewAsType(source, R.id.playerSongName, "field 'playerSongName'", GMTextView.class);
    target.playerArtistName = finder.findRequiredViewAsType(source, R.id.playerArtistName, "field 'playerArtistName'", GMTextView.class);
    // Three steps: find the untyped view, cast it for the activity field, then attach listeners to
    // the untyped view so the saved reference is the object the listeners sit on. The description
    // string only feeds the error message when the id is missing.
    view = finder.findRequiredView(source, R.id.small_button_play_prev, "field 'smallButtonPlayPrev', method 'onClick', method 'onLongClick', and method 'onTouch'");
    target.smallButtonPlayPrev = finder.castView(view, R.id.small_button_play_prev, "field 'smallButtonPlayPrev'", GMImageView.class);
    smallPlayPrevView = view;
    // butterknife's debouncing listener drops a click that follows too closely on one it just
    // delivered, then calls doClick for the rest.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Returns the activity's own result, so the activity decides whether the long press is
    // consumed.
    view.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return target.onLongClick(view);
      }
    });
    // An OnTouchListener runs before the view's own touch handling. If target.onTouch returns true
    // for an event, that handling is skipped, including its click and long-click detection.
    view.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onTouch(view, event);
      }
    });
    // Same click, long-click and touch wiring as the small previous button.
    view = finder.findRequiredView(source, R.id.small_button_play_next, "field 'smallButtonPlayNext', method 'onClick', method 'onLongClick', and method 'onTouch'");
    target.smallButtonPlayNext = finder.castView(view, R.id.small_button_play_next, "field 'smallButtonPlayNext'", GMImageView.class);
    smallPlayNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return target.onLongClick(view);
      }
    });
    view.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onTouch(view, event);
      }
    });
    // The expanded next button is wired the same way as the two small buttons.
    view = finder.findRequiredView(source, R.id.button_play_next, "field 'buttonPlayNext', method 'onClick', method 'onLongClick', and method 'onTouch'");
    target.buttonPlayNext = finder.castView(view, R.id.button_play_next, "field 'buttonPlayNext'", GMImageView.class);
    playNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return target.onLongClick(view);
      }
    });
    view.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onTouch(view, event);
      }
    });
    // Click only. This view, shuffle, repeat, play toggle, playlistLayout, emptyLayout and
    // headerLayout get no long-click or touch listener, so unbind clears only their click
    // listener.
    view = finder.findRequiredView(source, R.id.smallToggleButton, "field 'smallToggleButton' and method 'onClick'");
    target.smallToggleButton = finder.castView(view, R.id.smallToggleButton, "field 'smallToggleButton'", GMImageView.class);
    smallToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.shuffle, "field 'shuffle' and method 'onClick'");
    target.shuffle = finder.castView(view, R.id.shuffle, "field 'shuffle'", ImageView.class);
    shuffleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.repeat, "field 'repeat' and method 'onClick'");
    target.repeat = finder.castView(view, R.id.repeat, "field 'repeat'", ImageView.class);
    repeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The pager and both seek bars get no listeners here, so their events are not routed through
    // this binder.
    target.imagePager = finder.findRequiredViewAsType(source, R.id.imagePager, "field 'imagePager'", GMRecyclerView.class);
    target.playerSeekbar = finder.findRequiredViewAsType(source, R.id.playerSeekbar, "field 'playerSeekbar'", SeekBar.class);
    target.collapsedSeekbar = finder.findRequiredViewAsType(source, R.id.collapsedSeekbar, "field 'collapsedSeekbar'", GMSeekbar.class);
    view = finder.findRequiredView(source, R.id.button_play_toggle, "field 'buttonPlayToggle' and method 'onClick'");
    target.buttonPlayToggle = finder.castView(view, R.id.button_play_toggle, "field 'buttonPlayToggle'", ImageView.class);
    playToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.currentDuration = finder.findRequiredViewAsType(source, R.id.currentDuration, "field 'currentDuration'", GMTextView.class);
    target.remainingDuration = finder.findRequiredViewAsType(source, R.id.remainingDuration, "field 'remainingDuration'", GMTextView.class);
    target.queueRecycler = finder.findRequiredViewAsType(source, R.id.queueRecycler, "field 'queueRecycler'", RecyclerView.class);
    // The whole playlistLayout container is clickable and forwards to the activity's onClick.
    view = finder.findRequiredView(source, R.id.playlistLayout, "field 'playlistLayout' and method 'onClick'");
    target.playlistLayout = finder.castView(view, R.id.playlistLayout, "field 'playlistLayout'", LinearLayout.class);
    playlistLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.playlistImage = finder.findRequiredViewAsType(source, R.id.playlistImage, "field 'playlistImage'", ImageView.class);
    // emptyLayout also forwards clicks to the activity's onClick.
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout' and method 'onClick'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'", FrameLayout.class);
    emptyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.timeNavigation = finder.findRequiredViewAsType(source, R.id.timeNavigation, "field 'timeNavigation'", RelativeLayout.class);
    // Bound from R.id.shareButton, an id whose name differs from the field's. No listener is
    // attached here.
    target.smallShareButton = finder.findRequiredViewAsType(source, R.id.shareButton, "field 'smallShareButton'", GMImageView.class);
    // Found only to attach a click listener; no activity field receives this view.
    view = finder.findRequiredView(source, R.id.headerLayout, "method 'onClick'");
    headerLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Has no activity field but gets all three listeners, like the small previous button.
    view = finder.findRequiredView(source, R.id.button_play_prev, "method 'onClick', method 'onLongClick', and method 'onTouch'");
    playPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View view) {
        return target.onLongClick(view);
      }
    });
    view.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent event) {
        return target.onTouch(view, event);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field once, so the check and the clearing below act on the same reference.
    T target = this.target;
    // A second call lands here, because the first call nulls this.target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The activity's view fields are nulled first, so the activity holds no views after unbinding.
    target.musicToolbar = null;
    target.bottomSheet = null;
    target.collapsedView = null;
    target.expandView = null;
    target.darkBackground = null;
    target.bottomSmallAlbumArt = null;
    target.smallSongName = null;
    target.smallArtistName = null;
    target.playerSongName = null;
    target.playerArtistName = null;
    target.smallButtonPlayPrev = null;
    target.smallButtonPlayNext = null;
    target.buttonPlayNext = null;
    target.smallToggleButton = null;
    target.shuffle = null;
    target.repeat = null;
    target.imagePager = null;
    target.playerSeekbar = null;
    target.collapsedSeekbar = null;
    target.buttonPlayToggle = null;
    target.currentDuration = null;
    target.remainingDuration = null;
    target.queueRecycler = null;
    target.playlistLayout = null;
    target.playlistImage = null;
    target.emptyLayout = null;
    target.timeNavigation = null;
    target.smallShareButton = null;

    // Each listener captured target, so leaving it on a view would keep the activity reachable
    // from that view. Views with all three listeners clear all three.
    smallPlayPrevView.setOnClickListener(null);
    smallPlayPrevView.setOnLongClickListener(null);
    smallPlayPrevView.setOnTouchListener(null);
    smallPlayPrevView = null;
    smallPlayNextView.setOnClickListener(null);
    smallPlayNextView.setOnLongClickListener(null);
    smallPlayNextView.setOnTouchListener(null);
    smallPlayNextView = null;
    playNextView.setOnClickListener(null);
    playNextView.setOnLongClickListener(null);
    playNextView.setOnTouchListener(null);
    playNextView = null;
    // Click-only views need only their click listener removed.
    smallToggleView.setOnClickListener(null);
    smallToggleView = null;
    shuffleView.setOnClickListener(null);
    shuffleView = null;
    repeatView.setOnClickListener(null);
    repeatView = null;
    playToggleView.setOnClickListener(null);
    playToggleView = null;
    playlistLayoutView.setOnClickListener(null);
    playlistLayoutView = null;
    emptyLayoutView.setOnClickListener(null);
    emptyLayoutView = null;
    headerLayoutView.setOnClickListener(null);
    headerLayoutView = null;
    playPrevView.setOnClickListener(null);
    playPrevView.setOnLongClickListener(null);
    playPrevView.setOnTouchListener(null);
    playPrevView = null;

    // Done last, after all views are released; it marks the binder as cleared.
    this.target = null;
  }
}
