/*
 * A support tab layout with nothing added; it only passes its XML attributes to the parent.
 */
package com.velvovex.musicplayer.mp3player.utils.ui;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

public class GMTabLayout extends TabLayout {

    public GMTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
