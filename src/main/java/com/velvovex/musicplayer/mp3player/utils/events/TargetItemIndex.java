/*
 * Bundles a PlayQueue, a Song and an int index in public fields that have no getters.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

import com.velvovex.musicplayer.mp3player.model.Song;

public class TargetItemIndex {

  public com.velvovex.musicplayer.mp3player.model.PlayQueue queue;

  public Song item;

  public int index;

  public TargetItemIndex(com.velvovex.musicplayer.mp3player.model.PlayQueue queue, Song item) {
    this.queue = queue;
    this.item = item;
    // Explicit 0 matches the int default; the two-argument form equals passing index 0.
    this.index = 0;
  }

  public TargetItemIndex(com.velvovex.musicplayer.mp3player.model.PlayQueue queue, Song item, int index) {
    this.queue = queue;
    this.item = item;
    this.index = index;
  }
}
