/*
 * Swiping is locked by one flag that is read on every touch. While the flag is false the pager
 * takes no touches, so its children still get them.
 */
package com.velvovex.musicplayer.mp3player.utils.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off; pages can still be changed in code.
 */
public class GMScrollViewPager extends ViewPager {

    /**
     * Starts true, so the pager swipes like a plain ViewPager until it is locked.
     */
    private boolean canScroll = true;

    public GMScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag is checked first, so a locked pager never starts a drag.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
