/*
 * Wraps one int code set once in the constructor, with no setter.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class CodeHolder {

  private int code;

  public CodeHolder(int code) {
    this.code = code;
  }

  public int getCode() {
    return this.code;
  }
}
