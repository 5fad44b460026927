/*
 * The binder ButterKnife uses for SetTimerActivity: each bind call creates a
 * SetTimerActivityUnbinder, which looks up the view at once and is returned so the caller can
 * unbind later.
 */
package com.velvovex.musicplayer.mp3player.sleeptimer;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SetTimerActivity_ViewBinder implements ViewBinder<SetTimerActivity> {

    public SetTimerActivity_ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, SetTimerActivity target, Object source) {
        return new SetTimerActivityUnbinder(target, finder, source);
    }
}
