package com.norbedor.catholichymns.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.CustomViewPager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Moves through the app's screens as a user does: taps rows and menu items, swipes pages, and
 * starts the Activity that the last tap asked for.
 */
final class Screens {

    private Screens() {
    }

    /** Starts the Activity that the app asked for last, checking that it is the expected one. */
    static <T extends Activity> T next(Class<T> expected) {
        // Takes the next queued start request and removes it from the queue, so call this once per
        // screen change, in the order the screens were asked for.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Robolectric only records start requests and never launches them; building with the
        // recorded intent passes its extras, such as a hymn id, to the new Activity.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Waits for background work (Room, list diffs) and the main looper until the condition holds. */
    static void await(BooleanSupplier condition) {
        // Uses the wall clock with a 10-second limit, because the background threads run in real
        // time and not on Robolectric's paused clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idle before each check so that callbacks posted by background work run on the main
            // thread first.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            // The check runs after the condition, so a condition that holds on the last pass
            // before the deadline still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // A real sleep leaves the background threads time to make progress between passes.
            SystemClock.sleep(10);
        }
    }

    /**
     * Searches depth-first and tests the root itself first. Returns the first match in child
     * order, or null when there is none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps row n of the list on screen (the given one, or the first found) and returns its text. */
    static String tapRow(Activity activity, RecyclerView list, int n) {
        // With a null list, this picks the first RecyclerView in the window, searched depth-first.
        if (list == null) list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        // Scroll and lay out first, because findViewHolderForAdapterPosition returns null for a
        // row that is not laid out.
        list.scrollToPosition(n);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(n);
        TextView name = holder.itemView.findViewById(R.id.item_hymn_name);
        // Null for rows that have no hymn-name view.
        String text = name == null ? null : name.getText().toString();
        holder.itemView.performClick();
        ShadowLooper.idleMainLooper();
        return text;
    }

    static void tapMenu(Activity activity, int itemId) {
        // Idle first so that the toolbar menu has been built before the item is looked up.
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Asserting here gives a clear failure, whereas performIdentifierAction on a missing id
        // would only return false.
        assertNotNull(toolbar.getMenu().findItem(itemId));
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
    }

    static CharSequence subtitle(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getSubtitle();
    }

    /** The text of the hymn page the pager shows. */
    static String shownLyrics(Activity activity) {
        return lyricsView(activity).getText().toString();
    }

    static TextView lyricsView(Activity activity) {
        CustomViewPager pager = activity.findViewById(R.id.activity_hymns_layout_fragment_container);
        // For a position it already holds, the adapter returns the existing fragment, which is the
        // page on screen.
        Fragment page = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
        TextView lyrics = page.requireView().findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Falls back to the dzimbo sande header for pages that have no lyrics container.
        return lyrics != null ? lyrics : page.requireView().findViewById(R.id.fragment_shona_dzimbo_sande_header);
    }

    /** Drags a finger left across row n of the list, as a swipe to delete. */
    static void swipeRowLeft(RecyclerView list, int n) {
        View row = list.findViewHolderForAdapterPosition(n).itemView;
        // On a 500 px wide list the finger goes down at 490, moves to 440, then to 100, and lifts
        // at 100.
        float width = list.getWidth(), y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width - 10, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, width - 60, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, width * 0.2f, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, width * 0.2f, y, 0));
        // Advances the looper clock 2 seconds so that the swipe-away animation and its callbacks
        // finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Drags a finger across the hymn pager from fromX to toX. */
    static void swipe(Activity activity, float fromX, float toX) {
        CustomViewPager pager = activity.findViewById(R.id.activity_hymns_layout_fragment_container);
        long start = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        // Five moves 20 ms apart. From 60 to 260 they land at 100, 140, 180, 220 and 260.
        for (int step = 1; step <= 5; step++)
            pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 20 * step, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 5, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(start, start + 120, MotionEvent.ACTION_UP, toX, 200, 0));
        ShadowLooper.idleMainLooper();
    }
}
