/*
 * Supplies an ItemTouchHelper with drag-only rules for a RecyclerView. A long press starts a drag,
 * and swiping is turned off. Each step of a move hands the adapter positions of the dragged row
 * and the row it passed over to the MoveListener. At the start and end of a drag, a holder that
 * implements DragAware is told.
 */
package com.velvovex.musicplayer.mp3player.core;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragSwipeCallback extends ItemTouchHelper.Callback {
    private MoveListener moveListener;

    public DragSwipeCallback(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * Returning true means a long press on any row starts a drag, with no drag handle needed.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe is disabled, so onSwiped is never called and is left empty.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int movementFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grids can drag in all four directions, lists only up and down
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            movementFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            movementFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Zero swipe flags is passed next to the drag flags, so no direction counts as a swipe.
        return makeMovementFlags(movementFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (this.moveListener != null) {
            // Positions are read at move time. For example, dragging the row at 2 past the row at
            // 3 reports (2, 3), and the listener must reorder its data to match.
            this.moveListener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        // true is returned whether or not a listener is set, so ItemTouchHelper treats each move
        // as done. The listener's boolean result is not used.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any state other than idle, a drag here, counts as the start. Holders that do not
        // implement DragAware are left alone.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DragAware) {
            ((DragAware) viewHolder).onDragStarted();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView runs when the interaction ends, so this is the point where a DragAware holder
        // learns the drag finished.
        if (viewHolder instanceof DragAware) {
            ((DragAware) viewHolder).onDragFinished();
        }
        super.clearView(recyclerView, viewHolder);
    }
}
