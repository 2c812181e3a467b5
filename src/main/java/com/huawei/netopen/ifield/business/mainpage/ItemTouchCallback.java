/*
 * Turns RecyclerView drag gestures into calls on a two-method listener. ItemTouchHelper asks
 * getMovementFlags which rows may be lifted, then calls onMove each time the dragged row crosses
 * another, and finally onSelectedChanged and clearView when the row is dropped. Swipe flags are
 * zero in every branch, so onSwiped is never reached. The listener owns the data reordering; this
 * class only passes positions and tints the lifted row white.
 */
package com.huawei.netopen.ifield.business.mainpage;

import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final ItemTouchListener listener;

    public ItemTouchCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // Adapter positions are handed straight to the listener; its boolean tells ItemTouchHelper
        // whether the swap took place.
        return listener.onItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the drag state touches the holder, because the holder that comes with the idle
        // state can be null.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // Idle follows the drop, so the listener can persist the final order once instead of
            // on every step.
            listener.onDragEnded();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the white tint set when the drag started.
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only items of view type 3 support drag and drop move
        if (viewHolder.getItemViewType() == 3) {
            int dragFlags;
            int swipeFlags = 0;

            // Set itemTouchHelper direction
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // Grid rows have neighbours to the side as well, so all four directions are
                // allowed there.
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            }
            else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = 0;
            }
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }
        else {
            // Zero flags mean rows of other view types cannot be picked up.
            return ItemTouchHelper.Callback.makeMovementFlags(0, 0);
        }
    }

    public interface ItemTouchListener {
        boolean onItemMoved(int fromPosition, int toPosition);

        void onDragEnded();
    }
}
