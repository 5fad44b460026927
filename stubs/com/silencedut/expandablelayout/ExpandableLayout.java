/*
 * Stand-in for com.silencedut.expandablelayout.ExpandableLayout (not served by a Maven
 * repository): a vertical LinearLayout whose first child stays shown and whose second child is
 * shown or hidden by toggle(). It starts collapsed.
 */
package com.silencedut.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ExpandableLayout extends LinearLayout {

    private boolean expanded;
    private OnExpandListener onExpandListener;

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(View.GONE);
        }
    }

    public void setOnExpandListener(OnExpandListener onExpandListener) {
        this.onExpandListener = onExpandListener;
    }

    public void toggle() {
        expanded = !expanded;
        if (getChildCount() > 1) {
            getChildAt(1).setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
        if (onExpandListener != null) {
            onExpandListener.onExpand(expanded);
        }
    }

    public interface OnExpandListener {
        void onExpand(boolean expanded);
    }
}
