/*
 * Image view that takes the width it is offered and derives its height from the drawable's aspect
 * ratio. It falls back to normal measuring when there is no drawable or the drawable reports no
 * size.
 */
package com.zalledor.tutorial.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The step's picture: as wide as the page allows, and as tall as the image's proportions need.
 */
public class TutorialImageView extends ImageView {

    public TutorialImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        // Drawables without a natural size report -1. The <= 0 checks send those cases to the
        // default measuring, and they also keep the division below from ever dividing by zero.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Multiplying before dividing keeps integer precision. For example, width 1080 and a
        // 400×300 drawable give 1080 * 300 / 400 = 810; any remainder is truncated.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        // resolveSize keeps 810 under an UNSPECIFIED spec, caps it at the limit under AT_MOST, and
        // uses the given size under EXACTLY. The width is always the spec size, whatever the mode.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }
}
