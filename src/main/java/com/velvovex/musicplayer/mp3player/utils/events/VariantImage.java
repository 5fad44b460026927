/*
 * Holds an Artist and an ImageView field; the only constructor sets just the Artist, so getImage
 * returns null.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import android.widget.ImageView;

public class VariantImage {

  private com.velvovex.musicplayer.mp3player.model.Artist artist;

  private ImageView image;

  public VariantImage(com.velvovex.musicplayer.mp3player.model.Artist artist) {
    this.artist = artist;
  }

  public com.velvovex.musicplayer.mp3player.model.Artist getArtist() {
    return this.artist;
  }

  public ImageView getImage() {
    return this.image;
  }
}
