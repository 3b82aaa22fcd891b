/*
 * Loads the hymn pager layout with the Ezabagulayo pager adapter and checks that CustomViewPager
 * calls its swipe-out listener only when a drag goes past the first or last page. Each callback
 * appends a word to calls. swipe() jumps to a page without animation, then sends a press, five
 * moves and a release over 120 ms, and idles the main looper so the result settles before the next
 * step.
 */
package com.norbedor.catholichymns.infrastructure;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.pagerAdapters.isindebeleHymns.NdebeleHymnsEzabagulayoPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomViewPagerTest {

    /**
     * Each callback appends its word and a space, so the assertions compare the whole ordered
     * record of calls.
     */
    private final StringBuilder calls = new StringBuilder();
    private CustomViewPager pager;

    /** Drags a finger across the pager from fromX to toX while it shows the given page. */
    private void swipe(int page, float fromX, float toX) {
        // Passing false as smoothScroll switches the page at once, so the drag starts from the
        // requested page.
        pager.setCurrentItem(page, false);
        long start = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        for (int step = 1; step <= 5; step++) {
            // The x positions are evenly spaced; from 60 to 260 they are 100, 140, 180, 220 and
            // 260.
            float x = fromX + (toX - fromX) * step / 5;
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * step, MotionEvent.ACTION_MOVE, x, 200, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, toX, 200, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void swipingOutAtEitherEndCallsTheListenerAndSwipingInsideDoesNot() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Replaces the host's content with the hymn layout so that the pager can be found by its
        // id.
        host.setContentView(R.layout.activity_hymns_layout);
        pager = host.findViewById(R.id.activity_hymns_layout_fragment_container);
        // Setting the adapter gives the pager real pages to turn between.
        pager.setAdapter(new NdebeleHymnsEzabagulayoPagerAdapter(host.getSupportFragmentManager()));
        pager.setOnSwipeOutListener(new CustomViewPager.OnSwipeOutListener() {
            @Override
            public void onSwipeOutAtStart() {
                calls.append("start ");
            }

            @Override
            public void onSwipeOutAtEnd() {
                calls.append("end ");
            }
        });
        ShadowLooper.idleMainLooper();

        // A rightward drag on page 0 points to a page before the first, so only the start callback
        // fires.
        swipe(0, 60, 260);
        assertEquals("start ", calls.toString());
        // A leftward drag on page 0 turns to the next page instead of calling the listener.
        swipe(0, 260, 60);
        swipe(1, 60, 260);
        // A real swipe inside the pager turns the page instead.
        assertEquals(0, pager.getCurrentItem());
        // Drags on the inner pages 2 and 3 in directions that still have pages to turn to add no
        // calls, as the next assertion shows.
        swipe(2, 260, 60);
        swipe(3, 60, 260);
        assertEquals("start ", calls.toString());
        // The test expects page 3 to be the adapter's last page, so a leftward drag there reports
        // the end.
        swipe(3, 260, 60);
        assertEquals("start end ", calls.toString());
    }
}
