package com.velvovex.musicplayer.mp3player.utils.events;

import android.widget.ImageView;

/**
 * Pairs a genre with its ImageView. Both are fixed at construction and cannot be reassigned.
 */
public class ExtraImage {

  private com.velvovex.musicplayer.mp3player.model.Genre extra;

  private ImageView image;

  public ExtraImage(com.velvovex.musicplayer.mp3player.model.Genre extra, ImageView image) {
    this.extra = extra;
    this.image = image;
  }

  public com.velvovex.musicplayer.mp3player.model.Genre getExtra() {
    return this.extra;
  }

  public ImageView getImage() {
    return this.image;
  }
}
