package com.velvovex.musicplayer.mp3player.utils.events;

import android.view.View;

/**
 * Pairs a file entry with its view. Both are set once, with no setters.
 */
public class InfoView {

  private com.velvovex.musicplayer.mp3player.model.FileEntry info;

  private View view;

  public InfoView(com.velvovex.musicplayer.mp3player.model.FileEntry info, View view) {
    this.info = info;
    this.view = view;
  }

  public com.velvovex.musicplayer.mp3player.model.FileEntry getInfo() {
    return this.info;
  }

  public View getView() {
    return this.view;
  }
}
