/*
 * Wraps a Playlist in a public field with no getter, so callers access playlist directly.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class SourceBox {

  public com.velvovex.musicplayer.mp3player.model.Playlist playlist;

  public SourceBox(com.velvovex.musicplayer.mp3player.model.Playlist playlist) {
    this.playlist = playlist;
  }
}
