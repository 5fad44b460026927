/*
 * Holds one int value, fixed at construction with no setter.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class IntHolder {

  private int value;

  public IntHolder(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
