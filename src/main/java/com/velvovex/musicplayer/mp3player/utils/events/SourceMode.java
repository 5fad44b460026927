/*
 * Holds a Playlist plus an int mode that the only constructor always sets to 1, so getMode returns
 * 1 for every instance.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class SourceMode {

  private com.velvovex.musicplayer.mp3player.model.Playlist playlist;

  private int mode;

  public SourceMode(com.velvovex.musicplayer.mp3player.model.Playlist playlist) {
    this.playlist = playlist;
    this.mode = 1;
  }

  public com.velvovex.musicplayer.mp3player.model.Playlist getPlaylist() {
    return this.playlist;
  }

  public int getMode() {
    return this.mode;
  }
}
