/*
 * Holds a single Song passed to the constructor and returned unchanged by getItem.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import com.velvovex.musicplayer.mp3player.model.Song;

public class ItemWrapper {

  private Song item;

  public ItemWrapper(Song item) {
    this.item = item;
  }

  public Song getItem() {
    return this.item;
  }
}
