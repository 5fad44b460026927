/*
 * Pairs a PlayQueue with a boolean; both fields are public and also have getters, so they can be
 * reassigned after construction.
 */
package com.velvovex.musicplayer.mp3player.utils.events;

public class TargetFlag {

  public com.velvovex.musicplayer.mp3player.model.PlayQueue queue;

  public boolean enabled;

  public TargetFlag(com.velvovex.musicplayer.mp3player.model.PlayQueue queue, boolean enabled) {
    this.queue = queue;
    this.enabled = enabled;
  }

  public com.velvovex.musicplayer.mp3player.model.PlayQueue getQueue() {
    return this.queue;
  }

  public boolean getEnabled() {
    return this.enabled;
  }
}
