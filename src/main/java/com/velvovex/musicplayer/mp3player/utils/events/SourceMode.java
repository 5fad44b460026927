package com.velvovex.musicplayer.mp3player.utils.events;

/**
 * Mode is always 1, because the only constructor sets it and there is no setter.
 */
public class SourceMode {

  private com.velvovex.musicplayer.mp3player.model.Playlist source;

  private int mode;

  public SourceMode(com.velvovex.musicplayer.mp3player.model.Playlist source) {
    this.source = source;
    this.mode = 1;
  }

  public com.velvovex.musicplayer.mp3player.model.Playlist getSource() {
    return this.source;
  }

  public int getMode() {
    return this.mode;
  }
}
