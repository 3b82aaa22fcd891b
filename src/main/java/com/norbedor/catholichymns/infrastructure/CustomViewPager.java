package com.norbedor.catholichymns.infrastructure;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that reports a swipe before its first page or past its last one, so that a hymn
 * screen can open the previous or next category or letter.
 */
public class CustomViewPager extends ViewPager {

    /**
     * Minimum travel in pixels, scaled for the screen, before a release counts as a swipe out.
     */
    private final int touchSlop;
    /**
     * X of the latest ACTION_DOWN, measured in this view's coordinates.
     */
    private float startX;
    private OnSwipeOutListener onSwipeOutListener;

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * With a null listener, onTouchEvent reports nothing.
     */
    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        onSwipeOutListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every gesture's ACTION_DOWN passes here, even when a page's view takes the touch.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = ev.getX();
        }
        // Page swipes still go through the normal ViewPager interception.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Checked before the pager settles on a page, so getCurrentItem is still the page the
        // swipe started on. Firing once on release keeps the listener from running per move.
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && onSwipeOutListener != null && getAdapter() != null) {
            // Positive means the finger moved right. With startX 100, a release at 180 and a slop
            // of 16, distance is 80, so page 0 reports a swipe out at the start.
            float distance = ev.getX() - startX;
            if (distance > touchSlop && getCurrentItem() == 0) {
                onSwipeOutListener.onSwipeOutAtStart();
            } else if (distance < -touchSlop && getCurrentItem() == getAdapter().getCount() - 1) {
                onSwipeOutListener.onSwipeOutAtEnd();
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Told when the user swipes right on the first page or left on the last one.
     */
    public interface OnSwipeOutListener {
        void onSwipeOutAtStart();

        void onSwipeOutAtEnd();
    }
}
