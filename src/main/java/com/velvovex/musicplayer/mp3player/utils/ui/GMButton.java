/*
 * An AppCompat button with nothing added; it only passes its XML attributes to the parent.
 */
package com.velvovex.musicplayer.mp3player.utils.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class GMButton extends AppCompatButton {

    public GMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
