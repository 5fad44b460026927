/*
 * Lets Butter Knife bind an ArtistFragment by creating an ArtistFragment_ViewBinding, returned so
 * the caller can unbind later.
 */
package com.velvovex.musicplayer.mp3player.dashboard.artist;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArtistFragment_ViewBinder implements ViewBinder<ArtistFragment> {
  @Override
  public Unbinder bind(Finder finder, ArtistFragment target, Object source) {
    return new ArtistFragment_ViewBinding<>(target, finder, source);
  }
}
