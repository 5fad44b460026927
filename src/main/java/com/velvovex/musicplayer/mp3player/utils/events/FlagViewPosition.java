/*
 * Bundles an Album with a View and an int position, all fixed at construction and never reassigned
 * afterward.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import android.view.View;

public class FlagViewPosition {

  private com.velvovex.musicplayer.mp3player.model.Album album;

  private View view;

  private int position;

  public FlagViewPosition(com.velvovex.musicplayer.mp3player.model.Album album, View view) {
    // Delegates with position 0, so the two-argument form is the same as passing 0 explicitly.
    this(album, view, 0);
  }

  public FlagViewPosition(com.velvovex.musicplayer.mp3player.model.Album album, View view, int position) {
    this.album = album;
    this.view = view;
    this.position = position;
  }

  public com.velvovex.musicplayer.mp3player.model.Album getAlbum() {
    return this.album;
  }

  public View getView() {
    return this.view;
  }
}
