/*
 * Binds a QueueAdapter row holder, returning a QueueViewHolderUnbinder built from target, finder
 * and source.
 */
package com.velvovex.musicplayer.mp3player.base;

import butterknife.Unbinder;

public final class QueueAdapter$ViewHolder_ViewBinder implements butterknife.internal.ViewBinder<QueueAdapter.ViewHolder> {
    @Override public Unbinder bind(butterknife.internal.Finder finder, QueueAdapter.ViewHolder target, Object source) {
        return new QueueViewHolderUnbinder<>(target, finder, source);
    }
}
