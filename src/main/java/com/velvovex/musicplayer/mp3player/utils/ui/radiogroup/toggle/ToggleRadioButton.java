/*
 * AppCompat radio button whose checked-change callback receives the button itself, typed through
 * OnToggleCheckedListener.
 */
package com.velvovex.musicplayer.mp3player.utils.ui.radiogroup.toggle;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A radio button for SingleSelectToggleGroup.
 */
public class ToggleRadioButton extends AppCompatRadioButton {

    public ToggleRadioButton(Context context) {
        super(context);
    }

    /**
     * Overloads rather than overrides the CompoundButton setter, because the parameter type
     * differs. Passing null clears any registered listener. A non-null one is wrapped so that it
     * receives this button instead of the plain CompoundButton.
     */
    public void setOnCheckedChangeListener(final OnToggleCheckedListener listener) {
        super.setOnCheckedChangeListener(listener == null ? null : new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                listener.onCheckedChanged(ToggleRadioButton.this, isChecked);
            }
        });
    }
}
