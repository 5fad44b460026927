/*
 * Stand-in for com.azoft.carousellayoutmanager.CarouselLayoutManager (the CarouselLayoutManager
 * library, not served by a Maven repository). Lays the items out in one horizontal row that scrolls
 * so that any item, the first and last included, can stand in the middle; the item nearest the
 * middle is the centre item, and the listeners hear when it changes. A post-layout listener may
 * restyle each item by its distance from the middle. Circular layout is not supported.
 */
package com.azoft.carousellayoutmanager;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CarouselLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;

    private final int orientation;
    private final List<OnCenterItemSelectionListener> listeners = new ArrayList<>();
    private PostLayoutListener postLayoutListener;
    private int scrollOffset;
    private int itemSize;
    private int centerItem = RecyclerView.NO_POSITION;

    public CarouselLayoutManager(int orientation, boolean circleLayout) {
        this.orientation = orientation;
    }

    public void setPostLayoutListener(PostLayoutListener postLayoutListener) {
        this.postLayoutListener = postLayoutListener;
        requestLayout();
    }

    public void addOnItemSelectionListener(OnCenterItemSelectionListener listener) {
        listeners.add(listener);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            scrollOffset = 0;
            updateCenterItem(RecyclerView.NO_POSITION);
            return;
        }
        if (itemSize == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            itemSize = getDecoratedMeasuredWidth(first);
            removeAndRecycleView(first, recycler);
        }
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset(state.getItemCount())));
        fill(recycler, state.getItemCount());
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || itemSize == 0) {
            return 0;
        }
        int target = Math.max(0, Math.min(scrollOffset + dx, maxOffset(state.getItemCount())));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, state.getItemCount());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        scrollOffset = position * itemSize;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        recyclerView.smoothScrollBy(position * itemSize - scrollOffset, 0);
    }

    /**
     * Pixels to scroll to bring the centre item exactly to the middle.
     */
    public int getOffsetToCenter() {
        return itemSize == 0 ? 0 : Math.round((float) scrollOffset / itemSize) * itemSize - scrollOffset;
    }

    private int maxOffset(int itemCount) {
        return Math.max(0, (itemCount - 1) * itemSize);
    }

    private void fill(RecyclerView.Recycler recycler, int itemCount) {
        detachAndScrapAttachedViews(recycler);
        if (itemSize == 0) {
            return;
        }
        int middle = getWidth() / 2;
        int first = Math.max(0, (scrollOffset - middle) / itemSize - 1);
        int last = Math.min(itemCount - 1, (scrollOffset + middle) / itemSize + 1);
        for (int i = first; i <= last; i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int width = getDecoratedMeasuredWidth(child);
            int height = getDecoratedMeasuredHeight(child);
            int left = middle + i * itemSize - scrollOffset - width / 2;
            int top = (getHeight() - height) / 2;
            layoutDecorated(child, left, top, left + width, top + height);
            if (postLayoutListener != null) {
                postLayoutListener.transformChild(child, (i * itemSize - scrollOffset) / (float) itemSize);
            }
        }
        updateCenterItem(Math.round((float) scrollOffset / itemSize));
    }

    private void updateCenterItem(int position) {
        if (position != centerItem) {
            centerItem = position;
            if (position != RecyclerView.NO_POSITION) {
                for (OnCenterItemSelectionListener listener : listeners) {
                    listener.onCenterItemChanged(position);
                }
            }
        }
    }

    public interface OnCenterItemSelectionListener {
        void onCenterItemChanged(int adapterPosition);
    }

    /**
     * Called for each item laid out, with its distance from the middle in item widths (negative
     * before it).
     */
    public interface PostLayoutListener {
        void transformChild(View child, float itemPositionToCenterDiff);
    }
}
