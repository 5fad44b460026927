/*
 * Pairs a FileEntry, stored under the name folder, with an ImageView; both are set once in the
 * constructor and exposed only through getters.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import android.widget.ImageView;

public class InfoImage {

  private com.velvovex.musicplayer.mp3player.model.FileEntry folder;

  private ImageView image;

  public InfoImage(com.velvovex.musicplayer.mp3player.model.FileEntry folder, ImageView image) {
    this.folder = folder;
    this.image = image;
  }

  public com.velvovex.musicplayer.mp3player.model.FileEntry getFolder() {
    return this.folder;
  }

  public ImageView getImage() {
    return this.image;
  }
}
