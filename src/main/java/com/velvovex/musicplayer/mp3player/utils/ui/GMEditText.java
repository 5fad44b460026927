/*
 * An AppCompat edit text with nothing added; it only passes its XML attributes to the parent.
 */
package com.velvovex.musicplayer.mp3player.utils.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class GMEditText extends AppCompatEditText {

    public GMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
