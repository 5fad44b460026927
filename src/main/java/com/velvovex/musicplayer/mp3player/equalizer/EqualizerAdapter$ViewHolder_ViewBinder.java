/*
 * Binds the equalizer adapter's view holder: bind passes the target, finder and source to a new
 * ViewHolderUnbinder, which fills the holder's text view and is returned as the Unbinder.
 */
package com.velvovex.musicplayer.mp3player.equalizer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EqualizerAdapter$ViewHolder_ViewBinder implements ViewBinder<EqualizerAdapter.ViewHolder> {
  @Override public Unbinder bind(Finder finder, EqualizerAdapter.ViewHolder target,
      Object source) {
    return new ViewHolderUnbinder<>(target, finder, source);
  }
}
