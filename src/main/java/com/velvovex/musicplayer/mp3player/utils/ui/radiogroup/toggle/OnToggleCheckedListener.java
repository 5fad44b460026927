/*
 * Callback for checked-state changes that receives the view, typed as both View and Checkable,
 * along with its new state.
 */
package com.velvovex.musicplayer.mp3player.utils.ui.radiogroup.toggle;

import android.view.View;
import android.widget.Checkable;

public interface OnToggleCheckedListener {
    <T extends View & Checkable> void onCheckedChanged(T toggleView, boolean isChecked);
}
