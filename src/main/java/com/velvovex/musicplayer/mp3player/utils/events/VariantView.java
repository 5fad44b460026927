/*
 * Pairs an Artist with a View, both set in the constructor and exposed read-only, for passing the
 * model and its view together.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import android.view.View;

public class VariantView {

  private com.velvovex.musicplayer.mp3player.model.Artist artist;

  private View view;

  public VariantView(com.velvovex.musicplayer.mp3player.model.Artist artist, View view) {
    this.artist = artist;
    this.view = view;
  }

  public com.velvovex.musicplayer.mp3player.model.Artist getArtist() {
    return this.artist;
  }

  public View getView() {
    return this.view;
  }
}
