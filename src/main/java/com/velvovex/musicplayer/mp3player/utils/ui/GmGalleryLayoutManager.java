package com.velvovex.musicplayer.mp3player.utils.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gallery: one row of items that always comes to rest with an item in the middle. That centred
 * item is the selected one; the listener hears of each new selection once scrolling stops. The
 * transformer is handed every laid-out item with its distance from the middle, in item widths.
 */
public class GmGalleryLayoutManager extends LinearLayoutManager {

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private OnItemSelectedListener onItemSelectedListener;
    private int selectedPosition = RecyclerView.NO_POSITION;
    /**
     * Size of one item along the list; the space left beside it becomes padding so that the
     * first and last items can also come to rest in the middle.
     */
    private int itemSize;

    public GmGalleryLayoutManager(int orientation) {
        super(null, orientation, false);
    }

    /**
     * Installs this manager on the list, starting at selectedPosition.
     */
    public void attach(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        this.selectedPosition = selectedPosition;
        recyclerView.setLayoutManager(this);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    settle();
                }
            }
        });
        scrollToPosition(selectedPosition);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Stops any fling or drag still running, so a scroll started in code next is not fought.
     */
    public void prepareScroll() {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    @Override
    public void scrollToPosition(int position) {
        selectedPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (!state.isPreLayout() && state.getItemCount() > 0) {
            View item = getChildCount() > 0 ? getChildAt(0) : recycler.getViewForPosition(0);
            if (item.getParent() == null) {
                measureChildWithMargins(item, 0, 0);
            }
            itemSize = getDecoratedMeasuredWidth(item);
            if (item.getParent() == null) {
                recycler.recycleView(item);
            }
        }
        super.onLayoutChildren(recycler, state);
        transformItems();
    }

    @Override
    public int getPaddingLeft() {
        return gap(getWidth(), true);
    }

    @Override
    public int getPaddingRight() {
        return gap(getWidth(), false);
    }

    /**
     * Padding before or after the items: together they leave exactly one item's room in the middle.
     */
    private int gap(int size, boolean before) {
        int space = size - itemSize;
        if (itemSize == 0 || space <= 0) {
            return 0;
        }
        return before ? space / 2 : space - space / 2;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        transformItems();
        return scrolled;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                // centre the target instead of only bringing it into view
                return (boxStart + boxEnd) / 2 - (viewStart + viewEnd) / 2;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

    /**
     * Brings the item nearest the middle exactly to the middle, then reports it if it is new.
     */
    private void settle() {
        View centre = snapHelper.findSnapView(this);
        if (centre == null) {
            return;
        }
        int[] distance = snapHelper.calculateDistanceToFinalSnap(this, centre);
        if (distance[0] != 0 || distance[1] != 0) {
            recyclerView.smoothScrollBy(distance[0], distance[1]);
            return;
        }
        int position = getPosition(centre);
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(recyclerView, centre, position);
            }
        }
    }

    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        float middle = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = getDecoratedMeasuredWidth(child);
            float childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
            itemTransformer.transformItem(this, child, size == 0 ? 0 : (childMiddle - middle) / size);
        }
    }

    public interface ItemTransformer {
        /**
         * fraction: the item's distance from the middle in item sizes, negative before it.
         */
        void transformItem(GmGalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}
