/*
 * Holds one boolean, fixed at construction and read through getFlag.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class BooleanHolder {

  private boolean flag;

  public BooleanHolder(boolean flag) {
    this.flag = flag;
  }

  public boolean getFlag() {
    return this.flag;
  }
}
