package com.velvovex.musicplayer.mp3player.utils.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The GMRecyclerView used for the horizontally scrolled album carousel.
 */
public class GMRecyclerViewScrolled extends GMRecyclerView {

    public GMRecyclerViewScrolled(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
