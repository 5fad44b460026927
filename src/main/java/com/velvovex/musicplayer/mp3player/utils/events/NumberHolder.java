/*
 * Wraps a single int number, assigned once by the constructor, read via getNumber.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class NumberHolder {

  private int number;

  public NumberHolder(int number) {
    this.number = number;
  }

  public int getNumber() {
    return this.number;
  }
}
