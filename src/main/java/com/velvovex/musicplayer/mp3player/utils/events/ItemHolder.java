/*
 * Carries one Song reference, assigned at construction; the class offers no setter.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import com.velvovex.musicplayer.mp3player.model.Song;

public class ItemHolder {

  private Song item;

  public ItemHolder(Song item) {
    this.item = item;
  }

  public Song getItem() {
    return this.item;
  }
}
