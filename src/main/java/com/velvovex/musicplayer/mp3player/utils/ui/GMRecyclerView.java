/*
 * Keeps two optional state views in step with the list. setAdapter moves the data observer from
 * the old adapter to the new one. Every adapter change, adapter swap or view assignment then leads
 * to updateStateViews, which works out both visibilities from scratch.
 */
package com.velvovex.musicplayer.mp3player.utils.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView with an optional loading view, shown while no adapter is set, and an optional empty
 * view, shown while the adapter has no items. Both follow the adapter's changes.
 */
public class GMRecyclerView extends RecyclerView {

    private View emptyView;
    private View loadingView;

    /**
     * Moves and in-place item changes leave the item count as it is, so only these three callbacks
     * can flip the empty view.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateStateViews();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateStateViews();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateStateViews();
        }
    };

    public GMRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            // The old adapter is unregistered first, so it cannot toggle the state views after it
            // has been replaced.
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        // This also runs when the adapter is null, so clearing the adapter shows the loading view
        // again and hides the empty view.
        updateStateViews();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateStateViews();
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        updateStateViews();
    }

    /**
     * The two views never show together. The loading view needs no adapter, the empty view needs
     * an adapter with zero items, and an adapter with items hides both.
     */
    private void updateStateViews() {
        Adapter adapter = getAdapter();
        if (loadingView != null) {
            loadingView.setVisibility(adapter == null ? VISIBLE : GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(adapter != null && adapter.getItemCount() == 0 ? VISIBLE : GONE);
        }
    }
}
