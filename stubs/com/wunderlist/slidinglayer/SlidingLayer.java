/*
 * Stand-in for com.wunderlist.slidinglayer.SlidingLayer (the wunderlist sliding-layer library),
 * which no registry here serves. Written from FontOptionsHelper's calls: a layout that starts
 * closed and slides its content in from the end edge and back out again.
 */
package com.wunderlist.slidinglayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layer over its siblings that is hidden until opened.
 */
public class SlidingLayer extends FrameLayout {

    public SlidingLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /**
     * Shows the layer, sliding it in from the end edge when smoothAnim is set.
     */
    public void openLayer(boolean smoothAnim) {
        animate().cancel();
        setVisibility(VISIBLE);
        if (smoothAnim) {
            setTranslationX(((View) getParent()).getWidth());
            animate().translationX(0f);
        } else {
            setTranslationX(0f);
        }
    }

    /**
     * Hides the layer, sliding it out to the end edge first when smoothAnim is set.
     */
    public void closeLayer(boolean smoothAnim) {
        animate().cancel();
        if (smoothAnim)
            animate().translationX(getWidth()).withEndAction(() -> setVisibility(GONE));
        else
            setVisibility(GONE);
    }
}
