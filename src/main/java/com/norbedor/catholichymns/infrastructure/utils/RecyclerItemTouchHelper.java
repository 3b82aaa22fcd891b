/*
 * Swipe handling for rows whose holders are HymnAdapter.HymnViewHolder. Selecting, drawing and
 * clearing act on the holder's viewForeground rather than the whole row, and onSwiped forwards the
 * holder, direction and position to the listener given at construction. Every holder must be that
 * type, or the casts throw ClassCastException.
 */
package com.norbedor.catholichymns.infrastructure.utils;

import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.infrastructure.listAdapters.HymnAdapter;

/**
 * Swipe callback for the bookmarks list: slides a row's foreground over its background and passes
 * a finished swipe to the listener.
 */
public class RecyclerItemTouchHelper extends ItemTouchHelper.SimpleCallback {

    private final RecyclerItemTouchHelperListener listener;

    public RecyclerItemTouchHelper(int dragDirs, int swipeDirs, RecyclerItemTouchHelperListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Returning false rejects every move, so dragging never reorders the list even when
        // dragDirs is non-zero.
        return false;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null holder when the gesture returns to idle, so there is then
        // nothing to select.
        if (viewHolder != null) {
            getDefaultUIUtil().onSelected(((HymnAdapter.HymnViewHolder) viewHolder).viewForeground);
        }
    }

    // Only the foreground moves, so the background (with its delete label) shows behind it.
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        getDefaultUIUtil().onDraw(c, recyclerView, ((HymnAdapter.HymnViewHolder) viewHolder).viewForeground,
                dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        getDefaultUIUtil().clearView(((HymnAdapter.HymnViewHolder) viewHolder).viewForeground);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The position is read when the swipe completes. It is RecyclerView.NO_POSITION when the
        // row is no longer bound.
        listener.onSwiped(viewHolder, direction, viewHolder.getBindingAdapterPosition());
    }
}
