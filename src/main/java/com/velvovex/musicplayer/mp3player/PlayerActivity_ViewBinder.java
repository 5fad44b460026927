package com.velvovex.musicplayer.mp3player;

import butterknife.Unbinder;

/**
 * Hands construction to PlayerActivityUnbinder, which binds every view in its constructor.
 */
public final class PlayerActivity_ViewBinder implements butterknife.a.c_2<PlayerActivity> {
  @Override public Unbinder a(final butterknife.a.b_2 finder, final PlayerActivity target, Object source) {
    return new PlayerActivityUnbinder<>(target, finder, source);
  }
}
