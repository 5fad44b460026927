package com.velvovex.musicplayer.mp3player.utils.events;

/**
 * Both fields are public, so the getters and direct field access read the same values, which may
 * have been reassigned.
 */
public class TargetFlag {

  public com.velvovex.musicplayer.mp3player.model.PlayQueue target;

  public boolean enabled;

  public TargetFlag(com.velvovex.musicplayer.mp3player.model.PlayQueue target, boolean enabled) {
    this.target = target;
    this.enabled = enabled;
  }

  public com.velvovex.musicplayer.mp3player.model.PlayQueue getTarget() {
    return this.target;
  }

  public boolean getEnabled() {
    return this.enabled;
  }
}
