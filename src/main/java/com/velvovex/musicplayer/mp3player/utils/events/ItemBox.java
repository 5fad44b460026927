/*
 * Wraps a single Song, set once in the constructor and exposed read-only.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import com.velvovex.musicplayer.mp3player.model.Song;

public class ItemBox {

  private Song item;

  public ItemBox(Song item) {
    this.item = item;
  }

  public Song getItem() {
    return this.item;
  }
}
