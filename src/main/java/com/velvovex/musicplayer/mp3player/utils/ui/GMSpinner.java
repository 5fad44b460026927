/*
 * An AppCompat spinner with nothing added; it only passes its XML attributes to the parent.
 */
package com.velvovex.musicplayer.mp3player.utils.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatSpinner;
import android.util.AttributeSet;

public class GMSpinner extends AppCompatSpinner {

    public GMSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
