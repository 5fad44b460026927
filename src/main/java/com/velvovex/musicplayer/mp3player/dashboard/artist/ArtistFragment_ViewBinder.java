package com.velvovex.musicplayer.mp3player.dashboard.artist;

import butterknife.Unbinder;

/**
 * Creates the binding that fills ArtistFragment's view fields from the given finder and source.
 */
public final class ArtistFragment_ViewBinder implements butterknife.a.c_2<ArtistFragment> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, ArtistFragment target, Object source) {
    return new ArtistFragment_ViewBinding<>(target, finder, source);
  }
}
