/*
 * Fills and clears the equalizer row's text view. The constructor asks the finder for
 * equalizerText in source as a required TextView, and unbind sets that field and the held target
 * to null. A second unbind finds target already null and throws IllegalStateException.
 */
package com.velvovex.musicplayer.mp3player.equalizer;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;

public class ViewHolderUnbinder<T extends EqualizerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ViewHolderUnbinder(T target, Finder finder,
      Object source) {
    this.target = target;

    target.equalizerText = finder.findRequiredViewAsType(source, R.id.equalizerText, "field 'equalizerText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.equalizerText = null;

    this.target = null;
  }
}
