/*
 * An AppCompat image view with nothing added; it only passes its XML attributes to the parent.
 */
package com.velvovex.musicplayer.mp3player.utils.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class GMImageView extends AppCompatImageView {

    public GMImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
