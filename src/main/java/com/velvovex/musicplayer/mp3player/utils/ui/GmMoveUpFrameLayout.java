/*
 * A FrameLayout that adds no behaviour of its own and offers only the constructor that layout
 * inflation calls.
 */
package com.velvovex.musicplayer.mp3player.utils.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.util.AttributeSet;

public class GmMoveUpFrameLayout extends FrameLayout {

    public GmMoveUpFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
