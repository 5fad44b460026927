/*
 * An AppCompat seek bar with nothing added; it only passes its XML attributes to the parent.
 */
package com.velvovex.musicplayer.mp3player.utils.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

public class GMSeekbar extends AppCompatSeekBar {

    public GMSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
