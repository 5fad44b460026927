package com.velvovex.musicplayer.mp3player.utils.events;

import android.widget.ImageView;

/**
 * Pairs an album with an ImageView that may be absent. The one-argument constructor leaves image
 * null, so getImage can return null.
 */
public class FlagImage {

  private com.velvovex.musicplayer.mp3player.model.Album flag;

  private ImageView image;

  public FlagImage(com.velvovex.musicplayer.mp3player.model.Album flag) {
    this.flag = flag;
  }

  public FlagImage(com.velvovex.musicplayer.mp3player.model.Album flag, ImageView image) {
    this.flag = flag;
    this.image = image;
  }

  public com.velvovex.musicplayer.mp3player.model.Album getFlag() {
    return this.flag;
  }

  public ImageView getImage() {
    return this.image;
  }
}
