/*
 * Starts with only a position; the Song stays null until setItem is called, and the position never
 * changes after construction.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import com.velvovex.musicplayer.mp3player.model.Song;

public class PositionedItem {

  private int position;

  private Song item;

  public PositionedItem(int position) {
    this.position = position;
  }

  public Song getItem() {
    return this.item;
  }

  public void setItem(Song item) {
    this.item = item;
  }

  public int getPosition() {
    return this.position;
  }
}
