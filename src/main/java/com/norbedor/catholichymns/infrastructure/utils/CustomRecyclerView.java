/*
 * Keeps an optional empty view's visibility in step with the adapter's row count. An observer
 * registered on the current adapter re-checks the count after data changes. setAdapter and
 * setEmptyView each re-check at once, so either may be called first.
 */
package com.norbedor.catholichymns.infrastructure.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows an empty view while its adapter has no rows.
 */
public class CustomRecyclerView extends RecyclerView {

    private View emptyView;

    // Row counts change through these callbacks, so each one re-checks the empty view.
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public CustomRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The observer moves from the old adapter to the new one, so a replaced adapter can no
        // longer toggle the empty view.
        Adapter<?> oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            // A missing adapter counts as empty. GONE rather than INVISIBLE frees the empty view's
            // layout space once rows exist.
            boolean isEmpty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }
}
