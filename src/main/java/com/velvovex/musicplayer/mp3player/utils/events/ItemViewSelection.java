/*
 * Bundles a Song, the View it relates to and a selected flag, all set together by one constructor
 * so a receiver gets them as a consistent set.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import android.view.View;
import com.velvovex.musicplayer.mp3player.model.Song;

public class ItemViewSelection {

  private Song item;

  private View view;

  private boolean selected;

  public ItemViewSelection(Song item, View view, boolean selected) {
    this.item = item;
    this.view = view;
    this.selected = selected;
  }

  public Song getItem() {
    return this.item;
  }

  public View getView() {
    return this.view;
  }

  public boolean getSelected() {
    return this.selected;
  }
}
