/*
 * Callback for a row tap, giving its view, position and long-press flag.
 */
package com.norbedor.catholichymns.infrastructure.interfaces;

import android.view.View;

public interface ItemClickListener {

    void onClick(View view, int position, boolean isLongClick);
}
