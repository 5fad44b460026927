/*
 * The binder ButterKnife uses for TimerActivity: each bind call builds a new
 * TimerActivityUnbinder, which assigns every view field at once and is returned so the caller can
 * unbind later.
 */
package com.velvovex.musicplayer.mp3player.sleeptimer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TimerActivity_ViewBinder implements ViewBinder<TimerActivity> {

    public TimerActivity_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, TimerActivity target, Object source) {
        return new TimerActivityUnbinder(target, finder, source);
    }
}
