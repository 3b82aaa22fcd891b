/*
 * Lays out the bookmarks/search list with two hymns and attaches an ItemTouchHelper whose
 * RecyclerItemTouchHelper callback allows left swipes only. It then feeds synthetic touch events
 * to the list. While the finger drags, only the row's viewForeground should move and itemView
 * should stay put. On release the listener should get the holder, direction and adapter position,
 * which it stores in the three fields for the final assertions.
 */
package com.norbedor.catholichymns.infrastructure.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.listAdapters.HymnAdapter;
import com.norbedor.catholichymns.infrastructure.models.Hymn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecyclerItemTouchHelperTest {

    private RecyclerView.ViewHolder swiped;
    private int swipedDirection;
    /**
     * Starts at -1, so the last assertion fails if the listener never runs.
     */
    private int swipedPosition = -1;

    private void touch(RecyclerView recyclerView, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are both set to now, with no meta state.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void aLeftSwipeSlidesTheForegroundAndReachesTheListener() {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        screen.setContentView(R.layout.activity_bookmarks_and_search_all_hymns);
        CustomRecyclerView recyclerView = screen.findViewById(R.id.activity_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(screen));
        HymnAdapter hymnAdapter = new HymnAdapter();
        recyclerView.setAdapter(hymnAdapter);
        hymnAdapter.submitList(Arrays.asList(new Hymn("1. Woza Moya", "key", 1), new Hymn("2. Sikhonze", "key", 2)));
        // No drag directions are allowed, and LEFT is the only swipe direction.
        new ItemTouchHelper(new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT,
                (viewHolder, direction, position) -> {
                    swiped = viewHolder;
                    swipedDirection = direction;
                    swipedPosition = position;
                })).attachToRecyclerView(recyclerView);
        // Runs pending main-looper work so the submitted list is laid out before the row is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        // Position 1 is the second hymn, "2. Sikhonze".
        HymnAdapter.HymnViewHolder row = (HymnAdapter.HymnViewHolder) recyclerView.findViewHolderForAdapterPosition(1);
        float width = recyclerView.getWidth();
        float y = row.itemView.getTop() + row.itemView.getHeight() / 2f;
        // The touch starts 10 px inside the right edge, level with the row's vertical centre.
        touch(recyclerView, MotionEvent.ACTION_DOWN, width - 10, y);
        // A 50 px move passes the touch slop, so the helper picks the row up for swiping.
        touch(recyclerView, MotionEvent.ACTION_MOVE, width - 60, y);
        touch(recyclerView, MotionEvent.ACTION_MOVE, width * 0.2f, y);
        // Drawing the list is what makes ItemTouchHelper call onChildDraw, which applies the
        // translation.
        recyclerView.draw(new Canvas(Bitmap.createBitmap((int) width, recyclerView.getHeight(), Bitmap.Config.ARGB_8888)));
        // The offset equals the whole finger travel from the down point. For example, a width of
        // 400 gives 80 - 400 + 10 = -310.
        assertEquals(width * 0.2f - width + 10, row.viewForeground.getTranslationX(), 0.5f);
        // itemView stays at 0, which shows the callback moves only the foreground.
        assertEquals(0f, row.itemView.getTranslationX(), 0f);

        // Lifting after the finger has travelled most of the width counts as a completed swipe.
        touch(recyclerView, MotionEvent.ACTION_UP, width * 0.2f, y);
        // Two seconds let the swipe-out animation end, after which onSwiped is delivered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(row, swiped);
        assertEquals(ItemTouchHelper.LEFT, swipedDirection);
        assertEquals(1, swipedPosition);
    }
}
