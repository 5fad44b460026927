/*
 * Sets SetTimerActivity's closeTimer field to the ImageView with id close_timer when constructed,
 * and nulls that field again on unbind.
 */
package com.velvovex.musicplayer.mp3player.sleeptimer;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;

public class SetTimerActivityUnbinder<T extends SetTimerActivity> implements Unbinder {
    protected T target;

    public SetTimerActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.closeTimer = finder.findRequiredViewAsType(source, R.id.close_timer, "field 'closeTimer'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice finds target already null and throws, so each binding can be unbound
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.closeTimer = null;

        this.target = null;
    }
}
