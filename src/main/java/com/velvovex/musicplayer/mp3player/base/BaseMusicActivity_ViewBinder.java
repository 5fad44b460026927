/*
 * Binds a BaseMusicActivity by returning a BaseMusicActivityViewBinder, made from the target,
 * finder and source, as its Unbinder.
 */
package com.velvovex.musicplayer.mp3player.base;

import butterknife.Unbinder;

public final class BaseMusicActivity_ViewBinder implements butterknife.internal.ViewBinder<BaseMusicActivity> {
    @Override public Unbinder bind(butterknife.internal.Finder finder, BaseMusicActivity target, Object source) {
        return new BaseMusicActivityViewBinder<>(target, finder, source);
    }
}
