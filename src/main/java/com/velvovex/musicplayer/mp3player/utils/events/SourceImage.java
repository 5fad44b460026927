package com.velvovex.musicplayer.mp3player.utils.events;

import android.widget.ImageView;

/**
 * Pairs a playlist with an ImageView that may be absent. The one-argument constructor leaves image
 * null, so callers of getImage must handle null.
 */
public class SourceImage {

  private com.velvovex.musicplayer.mp3player.model.Playlist source;

  private ImageView image;

  public SourceImage(com.velvovex.musicplayer.mp3player.model.Playlist source) {
    this.source = source;
  }

  public SourceImage(com.velvovex.musicplayer.mp3player.model.Playlist source, ImageView image) {
    this.source = source;
    this.image = image;
  }

  public com.velvovex.musicplayer.mp3player.model.Playlist getSource() {
    return this.source;
  }

  public ImageView getImage() {
    return this.image;
  }
}
