package com.velvovex.musicplayer.mp3player.utils.events;

import android.widget.ImageView;

/**
 * Pairs a file entry with its ImageView. Both are fixed at construction.
 */
public class InfoImage {

  private com.velvovex.musicplayer.mp3player.model.FileEntry info;

  private ImageView image;

  public InfoImage(com.velvovex.musicplayer.mp3player.model.FileEntry info, ImageView image) {
    this.info = info;
    this.image = image;
  }

  public com.velvovex.musicplayer.mp3player.model.FileEntry getInfo() {
    return this.info;
  }

  public ImageView getImage() {
    return this.image;
  }
}
