/*
 * An AppCompat text view with nothing added; it only passes its XML attributes to the parent.
 */
package com.velvovex.musicplayer.mp3player.utils.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class GMTextView extends AppCompatTextView {

    public GMTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
