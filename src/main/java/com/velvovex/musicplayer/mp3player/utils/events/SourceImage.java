/*
 * Pairs a Playlist with an ImageView that may be absent; neither field has a setter, so both stay
 * as the constructor left them.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import android.widget.ImageView;

public class SourceImage {

  private com.velvovex.musicplayer.mp3player.model.Playlist playlist;

  private ImageView image;

  /**
   * Leaves image null, so getImage on an object built this way returns null.
   */
  public SourceImage(com.velvovex.musicplayer.mp3player.model.Playlist playlist) {
    this.playlist = playlist;
  }

  public SourceImage(com.velvovex.musicplayer.mp3player.model.Playlist playlist, ImageView image) {
    this.playlist = playlist;
    this.image = image;
  }

  public com.velvovex.musicplayer.mp3player.model.Playlist getPlaylist() {
    return this.playlist;
  }

  public ImageView getImage() {
    return this.image;
  }
}
