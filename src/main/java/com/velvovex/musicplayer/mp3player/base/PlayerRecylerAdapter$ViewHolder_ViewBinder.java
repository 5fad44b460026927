/*
 * Binds a PlayerRecylerAdapter row holder and returns a PlayerViewHolderUnbinder, built from
 * target, finder and source, for later unbinding.
 */
package com.velvovex.musicplayer.mp3player.base;

import butterknife.Unbinder;

public final class PlayerRecylerAdapter$ViewHolder_ViewBinder implements butterknife.internal.ViewBinder<PlayerRecylerAdapter.ViewHolder> {
    @Override public Unbinder bind(butterknife.internal.Finder finder, PlayerRecylerAdapter.ViewHolder target, Object source) {
        return new PlayerViewHolderUnbinder<>(target, finder, source);
    }
}
