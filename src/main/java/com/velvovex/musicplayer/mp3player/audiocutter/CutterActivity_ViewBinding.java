/*
 * Copies each view from the layout into CutterActivity's bound fields at construction and wires
 * the save button to onSave; unbind() undoes both and may run only once.
 */
package com.velvovex.musicplayer.mp3player.audiocutter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;

/**
 * Binds CutterActivity's views and its save click; unbind() clears them.
 */
public class CutterActivity_ViewBinding<T extends CutterActivity> implements Unbinder {
  protected T target;

  private View saveView;

  public CutterActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails at once, naming the quoted field, if the view is missing or of another
    // type.
    target.toolbar = finder.findRequiredViewAsType(source, R.id.cutterToolbar, "field 'toolbar'", Toolbar.class);
    target.songTitle = finder.findRequiredViewAsType(source, R.id.cutterTitle, "field 'songTitle'", TextView.class);
    target.startTime = finder.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.startSeek = finder.findRequiredViewAsType(source, R.id.startSeek, "field 'startSeek'", SeekBar.class);
    target.endTime = finder.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.endSeek = finder.findRequiredViewAsType(source, R.id.endSeek, "field 'endSeek'", SeekBar.class);
    View view = finder.findRequiredView(source, R.id.cutterSave, "method 'onSave'");
    saveView = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // doesn't run onSave twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.songTitle = null;
    target.startTime = null;
    target.startSeek = null;
    target.endTime = null;
    target.endSeek = null;

    // The listener refers to the activity, so it is removed and the view reference dropped.
    saveView.setOnClickListener(null);
    saveView = null;

    this.target = null;
  }
}
