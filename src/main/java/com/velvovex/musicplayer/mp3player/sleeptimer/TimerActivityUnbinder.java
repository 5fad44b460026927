/*
 * Sets TimerActivity's nine view fields when constructed, looking each one up by id in the given
 * source through the Finder and casting it to the field's type. On unbind it nulls all nine fields
 * and drops the target. findRequiredViewAsType fails when a view is missing or has another type,
 * so the layout must contain every id used here. A second unbind throws.
 */
package com.velvovex.musicplayer.mp3player.sleeptimer;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.velvovex.musicplayer.mp3player.R;

public class TimerActivityUnbinder<T extends TimerActivity> implements Unbinder {
    protected T target;

    public TimerActivityUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // The fields are assigned directly, so TimerActivity's bound fields must stay non-private
        // and in this package.
        target.toolbar = finder.findRequiredViewAsType(source, R.id.timerToolbar, "field 'toolbar'", Toolbar.class);
        target.customButton = finder.findRequiredViewAsType(source, R.id.customButton, "field 'customButton'", RadioButton.class);
        target.timerTxt = finder.findRequiredViewAsType(source, R.id.timerTxt, "field 'timerTxt'", TextView.class);
        target.timerRadioGroup = finder.findRequiredViewAsType(source, R.id.timerRadioGroup, "field 'timerRadioGroup'", RadioGroup.class);
        target.activityTimer = finder.findRequiredViewAsType(source, R.id.activity_timer, "field 'activityTimer'", LinearLayout.class);
        target.timeRemainingView = finder.findRequiredViewAsType(source, R.id.time_remaining_view, "field 'timeRemainingView'", TextView.class);
        target.cancelTimerButton = finder.findRequiredViewAsType(source, R.id.cancel_timer_button, "field 'cancelTimerButton'", Button.class);
        target.timerLayout = finder.findRequiredViewAsType(source, R.id.timer_layout, "field 'timerLayout'", LinearLayout.class);
        target.radioLayout = finder.findRequiredViewAsType(source, R.id.radioLayout, "field 'radioLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // After this, any use of these fields in TimerActivity sees null.
        target.toolbar = null;
        target.customButton = null;
        target.timerTxt = null;
        target.timerRadioGroup = null;
        target.activityTimer = null;
        target.timeRemainingView = null;
        target.cancelTimerButton = null;
        target.timerLayout = null;
        target.radioLayout = null;

        this.target = null;
    }
}
