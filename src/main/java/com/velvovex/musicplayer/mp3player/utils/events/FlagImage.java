/*
 * Pairs an Album with an ImageView that may be absent; both fields are set only by the
 * constructors and have no setters.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import android.widget.ImageView;

public class FlagImage {

  private com.velvovex.musicplayer.mp3player.model.Album album;

  private ImageView image;

  /**
   * Leaves image null, so getImage returns null for objects built this way.
   */
  public FlagImage(com.velvovex.musicplayer.mp3player.model.Album album) {
    this.album = album;
  }

  public FlagImage(com.velvovex.musicplayer.mp3player.model.Album album, ImageView image) {
    this.album = album;
    this.image = image;
  }

  public com.velvovex.musicplayer.mp3player.model.Album getAlbum() {
    return this.album;
  }

  public ImageView getImage() {
    return this.image;
  }
}
