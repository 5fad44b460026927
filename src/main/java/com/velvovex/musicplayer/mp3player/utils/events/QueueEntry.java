/*
 * Carries one int kind plus one payload picked by constructor overload: a single Song, a Song
 * list, or a Playlist, FileEntry, Album, Artist or Genre. Every payload field starts null and each
 * constructor sets only its own, so a receiver reads getKind and then the getter for the payload
 * it expects, while the other getters return null. Because overloads are chosen by static type, a
 * bare null argument is ambiguous and must be cast. The flagged bit is separate from the payload
 * and defaults to false.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import com.velvovex.musicplayer.mp3player.model.Song;
import java.util.List;

public class QueueEntry {

  private Song track = null;

  private List<Song> tracks = null;

  private com.velvovex.musicplayer.mp3player.model.Playlist playlist = null;

  private com.velvovex.musicplayer.mp3player.model.FileEntry folder = null;

  private com.velvovex.musicplayer.mp3player.model.Album album = null;

  private com.velvovex.musicplayer.mp3player.model.Artist artist = null;

  private com.velvovex.musicplayer.mp3player.model.Genre genre = null;

  /**
   * Defaults to false; setFlagged is the only way to change it.
   */
  private boolean flagged;

  /**
   * Passed to every constructor and never interpreted inside this class.
   */
  private int kind;

  public QueueEntry(int kind, Song track) {
    this.kind = kind;
    this.track = track;
  }

  public QueueEntry(int kind, List<Song> tracks) {
    this.kind = kind;
    this.tracks = tracks;
  }

  public QueueEntry(int kind, com.velvovex.musicplayer.mp3player.model.Playlist playlist) {
    this.kind = kind;
    this.playlist = playlist;
  }

  public QueueEntry(int kind, com.velvovex.musicplayer.mp3player.model.FileEntry folder) {
    this.kind = kind;
    this.folder = folder;
  }

  public QueueEntry(int kind, com.velvovex.musicplayer.mp3player.model.Album album) {
    this.kind = kind;
    this.album = album;
  }

  public QueueEntry(int kind, com.velvovex.musicplayer.mp3player.model.Artist artist) {
    this.kind = kind;
    this.artist = artist;
  }

  public QueueEntry(int kind, com.velvovex.musicplayer.mp3player.model.Genre genre) {
    this.kind = kind;
    this.genre = genre;
  }

  public com.velvovex.musicplayer.mp3player.model.Artist getArtist() {
    return this.artist;
  }

  public com.velvovex.musicplayer.mp3player.model.FileEntry getFolder() {
    return this.folder;
  }

  public List<Song> getTracks() {
    return this.tracks;
  }

  public int getKind() {
    return this.kind;
  }

  public Song getTrack() {
    return this.track;
  }

  public com.velvovex.musicplayer.mp3player.model.Playlist getPlaylist() {
    return this.playlist;
  }

  public com.velvovex.musicplayer.mp3player.model.Album getAlbum() {
    return this.album;
  }

  public com.velvovex.musicplayer.mp3player.model.Genre getGenre() {
    return this.genre;
  }

  public boolean getFlagged() {
    return this.flagged;
  }

  /**
   * Returns this so the flag can be chained onto construction, for example new QueueEntry(kind,
   * album).setFlagged(true).
   */
  public QueueEntry setFlagged(boolean flagged) {
    this.flagged = flagged;
    return this;
  }
}
