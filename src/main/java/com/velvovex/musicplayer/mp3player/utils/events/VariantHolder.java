/*
 * Holds one of a Playlist, Album or Artist, chosen by constructor overload, and records which one
 * in kind: 1 for Playlist, 2 for Album, 3 for Artist.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class VariantHolder {

  private com.velvovex.musicplayer.mp3player.model.Playlist playlist;

  /**
   * The other two model fields stay null, so kind tells a receiver which one is set.
   */
  private int kind;

  private com.velvovex.musicplayer.mp3player.model.Album album;

  private com.velvovex.musicplayer.mp3player.model.Artist artist;

  public VariantHolder(com.velvovex.musicplayer.mp3player.model.Playlist playlist) {
    this.playlist = playlist;
    this.kind = 1;
  }

  public VariantHolder(com.velvovex.musicplayer.mp3player.model.Album album) {
    this.album = album;
    this.kind = 2;
  }

  public VariantHolder(com.velvovex.musicplayer.mp3player.model.Artist artist) {
    this.artist = artist;
    this.kind = 3;
  }

  public com.velvovex.musicplayer.mp3player.model.Playlist getPlaylist() {
    return this.playlist;
  }

  public int getKind() {
    return this.kind;
  }
}
