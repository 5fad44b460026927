/*
 * Binds a SongChooserAdapter row holder, returning a SongChooserViewHolderUnbinder made from
 * target, finder and source for unbinding.
 */
package com.velvovex.musicplayer.mp3player.base;

import butterknife.Unbinder;

public final class SongChooserAdapter$ViewHolder_ViewBinder implements butterknife.internal.ViewBinder<SongChooserAdapter.ViewHolder> {
    @Override public Unbinder bind(butterknife.internal.Finder finder, SongChooserAdapter.ViewHolder target, Object source) {
        return new SongChooserViewHolderUnbinder<>(target, finder, source);
    }
}
