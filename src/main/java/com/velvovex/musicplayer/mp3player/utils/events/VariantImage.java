package com.velvovex.musicplayer.mp3player.utils.events;

import android.widget.ImageView;

/**
 * The artist reference is set once at construction and has no setter.
 */
public class VariantImage {

  private com.velvovex.musicplayer.mp3player.model.Artist variant;

  private ImageView image;

  public VariantImage(com.velvovex.musicplayer.mp3player.model.Artist variant) {
    this.variant = variant;
  }

  public com.velvovex.musicplayer.mp3player.model.Artist getVariant() {
    return this.variant;
  }

  public ImageView getImage() {
    return this.image;
  }
}
