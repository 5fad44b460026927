/*
 * Read-only int count; the class itself never assigns it, so it reads 0.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class CountHolder {

  private int count;

  public int getCount() {
    return this.count;
  }
}
