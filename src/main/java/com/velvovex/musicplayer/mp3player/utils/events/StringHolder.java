/*
 * Holds one String text, set at construction and read-only afterward.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class StringHolder {

  private String text;

  public StringHolder(String text) {
    this.text = text;
  }

  public String getText() {
    return this.text;
  }
}
