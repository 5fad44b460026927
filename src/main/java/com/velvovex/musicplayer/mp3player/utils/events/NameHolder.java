/*
 * Holds one String name, set at construction; null is stored unchanged.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class NameHolder {

  private String name;

  public NameHolder(String name) {
    this.name = name;
  }

  public String getName() {
    return this.name;
  }
}
