/*
 * Pairs a FileEntry with a general View rather than an ImageView; both values are fixed at
 * construction and only read afterward.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import android.view.View;

public class InfoView {

  private com.velvovex.musicplayer.mp3player.model.FileEntry folder;

  private View view;

  public InfoView(com.velvovex.musicplayer.mp3player.model.FileEntry folder, View view) {
    this.folder = folder;
    this.view = view;
  }

  public com.velvovex.musicplayer.mp3player.model.FileEntry getFolder() {
    return this.folder;
  }

  public View getView() {
    return this.view;
  }
}
