/*
 * Binds a PlaylistChooserAdapter row holder by returning a PlaylistChooserViewHolderUnbinder,
 * built from target, finder and source, to unbind later.
 */
package com.velvovex.musicplayer.mp3player.base;

import butterknife.Unbinder;

public final class PlaylistChooserAdapter$ViewHolder_ViewBinder implements butterknife.internal.ViewBinder<PlaylistChooserAdapter.ViewHolder> {
    @Override public Unbinder bind(butterknife.internal.Finder finder, PlaylistChooserAdapter.ViewHolder target, Object source) {
        return new PlaylistChooserViewHolderUnbinder<>(target, finder, source);
    }
}
