/*
 * Bundles a Playlist, a View and a position for a receiver, and also exposes a Uri and a text
 * String that no constructor assigns, so getUri and getText return null.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import android.net.Uri;
import android.view.View;

public class SourceViewData {

  private Uri uri;

  private String text;

  private com.velvovex.musicplayer.mp3player.model.Playlist playlist;

  private View view;

  private int position;

  public SourceViewData(com.velvovex.musicplayer.mp3player.model.Playlist playlist, View view) {
    // Delegates with position 0, so omitting the position is the same as passing 0.
    this(playlist, view, 0);
  }

  public SourceViewData(com.velvovex.musicplayer.mp3player.model.Playlist playlist, View view, int position) {
    this.playlist = playlist;
    this.view = view;
    this.position = position;
  }

  public com.velvovex.musicplayer.mp3player.model.Playlist getPlaylist() {
    return this.playlist;
  }

  public View getView() {
    return this.view;
  }

  public int getPosition() {
    return this.position;
  }

  public String getText() {
    return this.text;
  }

  public Uri getUri() {
    return this.uri;
  }
}
