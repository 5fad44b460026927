package com.velvovex.musicplayer.mp3player.utils.events;

import android.view.View;

/**
 * Carries an album, its view and a list position.
 */
public class FlagViewPosition {

  private com.velvovex.musicplayer.mp3player.model.Album flag;

  private View view;

  private int position;

  /**
   * The two-argument form delegates with position 0.
   */
  public FlagViewPosition(com.velvovex.musicplayer.mp3player.model.Album flag, View view) {
    this(flag, view, 0);
  }

  public FlagViewPosition(com.velvovex.musicplayer.mp3player.model.Album flag, View view, int position) {
    this.flag = flag;
    this.view = view;
    this.position = position;
  }

  public com.velvovex.musicplayer.mp3player.model.Album getFlag() {
    return this.flag;
  }

  public View getView() {
    return this.view;
  }
}
