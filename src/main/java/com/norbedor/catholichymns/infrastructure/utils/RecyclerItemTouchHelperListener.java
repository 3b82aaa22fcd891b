/*
 * Callback receiving a swiped RecyclerView row's holder, swipe direction and position.
 */
package com.norbedor.catholichymns.infrastructure.utils;

import androidx.recyclerview.widget.RecyclerView;

public interface RecyclerItemTouchHelperListener {
    void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position);
}
