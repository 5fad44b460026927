package com.velvovex.musicplayer.mp3player.utils.events;

/**
 * Holds exactly one of a playlist, album or artist. Kind records which constructor ran: 1 for
 * playlist, 2 for album, 3 for artist. The other two fields stay null.
 */
public class VariantHolder {

  private com.velvovex.musicplayer.mp3player.model.Playlist primary;

  private int kind;

  private com.velvovex.musicplayer.mp3player.model.Album secondary;

  private com.velvovex.musicplayer.mp3player.model.Artist tertiary;

  public VariantHolder(com.velvovex.musicplayer.mp3player.model.Playlist primary) {
    this.primary = primary;
    this.kind = 1;
  }

  public VariantHolder(com.velvovex.musicplayer.mp3player.model.Album secondary) {
    this.secondary = secondary;
    this.kind = 2;
  }

  public VariantHolder(com.velvovex.musicplayer.mp3player.model.Artist tertiary) {
    this.tertiary = tertiary;
    this.kind = 3;
  }

  public com.velvovex.musicplayer.mp3player.model.Playlist getPrimary() {
    return this.primary;
  }

  public int getKind() {
    return this.kind;
  }
}
