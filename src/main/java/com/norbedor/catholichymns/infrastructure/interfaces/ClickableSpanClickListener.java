/*
 * Callback receiving the text of a clickable span that was tapped.
 */
package com.norbedor.catholichymns.infrastructure.interfaces;

public interface ClickableSpanClickListener {

    void onClickableSpanClicked(CharSequence linkText);
}
