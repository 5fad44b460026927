/*
 * Pairs a Genre with the ImageView it concerns, both fixed at construction, so one object can hand
 * a receiver the model and its view together.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import android.widget.ImageView;

public class ExtraImage {

  private com.velvovex.musicplayer.mp3player.model.Genre genre;

  private ImageView image;

  public ExtraImage(com.velvovex.musicplayer.mp3player.model.Genre genre, ImageView image) {
    this.genre = genre;
    this.image = image;
  }

  public com.velvovex.musicplayer.mp3player.model.Genre getGenre() {
    return this.genre;
  }

  public ImageView getImage() {
    return this.image;
  }
}
