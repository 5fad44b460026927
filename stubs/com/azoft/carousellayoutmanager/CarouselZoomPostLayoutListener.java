/*
 * Stand-in for com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener (the
 * CarouselLayoutManager library, not served by a Maven repository): shrinks the items the further
 * they stand from the middle, and draws the nearer ones over the farther.
 */
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener implements CarouselLayoutManager.PostLayoutListener {

    @Override
    public void transformChild(View child, float itemPositionToCenterDiff) {
        float distance = Math.abs(itemPositionToCenterDiff);
        float scale = 1f / (1f + 0.5f * distance);
        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setTranslationZ(-distance);
    }
}
