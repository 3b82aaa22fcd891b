/*
 * Runs BookmarksActivityViewModel against the app's database inside a Robolectric application. The
 * bookmarks LiveData is observed forever, so it stays active and its value follows the table. The
 * await helper polls a condition while idling the main looper between short sleeps. The tests
 * check newest-first ordering, equality on all three Hymn fields, single and bulk deletion, and
 * that CustomRecyclerView shows its empty view only while the adapter holds no rows.
 */
package com.norbedor.catholichymns.infrastructure.viewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.listAdapters.HymnAdapter;
import com.norbedor.catholichymns.infrastructure.models.Hymn;
import com.norbedor.catholichymns.infrastructure.utils.CustomRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BookmarksActivityViewModelTest {

    /**
     * Every inserted hymn uses this key string as its second field.
     */
    private static final String KEY = "com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_1";

    private final BookmarksActivityViewModel viewModel = new BookmarksActivityViewModel(RuntimeEnvironment.getApplication());

    /** Runs the main looper until the condition holds (writes, queries and list diffs run off it). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Tries up to 500 rounds of 10 ms, about five seconds, before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking again after the loop turns a timeout into a test failure.
        assertTrue(condition.getAsBoolean());
    }

    private List<Hymn> awaitSize(int size) throws InterruptedException {
        LiveData<List<Hymn>> bookmarks = viewModel.getAllBookmarkedHymns();
        await(() -> bookmarks.getValue() != null && bookmarks.getValue().size() == size);
        return bookmarks.getValue();
    }

    /** The app's database is built once per process, so each test starts by clearing it. */
    @Before
    public void clearBookmarks() throws InterruptedException {
        // The no-op observer keeps the LiveData active; without an observer its value would not
        // update.
        viewModel.getAllBookmarkedHymns().observeForever(hymns -> { });
        viewModel.deleteAllBookmarkedHymns();
        awaitSize(0);
    }

    @Test
    public void bookmarksComeBackNewestFirstAndAreDeletedOneOrAll() throws InterruptedException {
        viewModel.insert(new Hymn("1. Woza Moya", KEY, 1));
        viewModel.insert(new Hymn("2. Sikhonze", KEY, 2));
        viewModel.insert(new Hymn("3. Nkosi", KEY, 3));
        List<Hymn> stored = awaitSize(3);
        // The last insert comes first and the first insert comes last.
        assertEquals("3. Nkosi", stored.get(0).getHymnName());
        assertEquals("1. Woza Moya", stored.get(2).getHymnName());
        assertEquals(1, stored.indexOf(new Hymn("2. Sikhonze", KEY, 2)));
        // A different third field makes the hymn unequal, so equality covers all three fields.
        assertFalse(stored.contains(new Hymn("2. Sikhonze", KEY, 3)));

        // Deletes the middle entry, "2. Sikhonze".
        viewModel.delete(stored.get(1));
        stored = awaitSize(2);
        assertFalse(stored.contains(new Hymn("2. Sikhonze", KEY, 2)));
        assertTrue(stored.contains(new Hymn("1. Woza Moya", KEY, 1)));

        viewModel.deleteAllBookmarkedHymns();
        awaitSize(0);
    }

    @Test
    public void theEmptyViewShowsOnlyWhileThereAreNoBookmarks() throws InterruptedException {
        AppCompatActivity screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        screen.setContentView(R.layout.activity_bookmarks_and_search_all_hymns);
        CustomRecyclerView recyclerView = screen.findViewById(R.id.activity_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(screen));
        View emptyView = screen.findViewById(R.id.empty_view);
        recyclerView.setEmptyView(emptyView);
        HymnAdapter hymnAdapter = new HymnAdapter();
        recyclerView.setAdapter(hymnAdapter);
        // The adapter gets every new list the ViewModel publishes.
        viewModel.getAllBookmarkedHymns().observeForever(hymnAdapter::submitList);
        // The empty view is visible before any rows arrive.
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        viewModel.insert(new Hymn("1. Woza Moya", KEY, 1));
        // Waits until the list diff reaches the adapter, then checks that the empty view was
        // hidden.
        await(() -> hymnAdapter.getItemCount() == 1);
        assertEquals(View.GONE, emptyView.getVisibility());

        viewModel.deleteAllBookmarkedHymns();
        await(() -> hymnAdapter.getItemCount() == 0);
        // Clearing every bookmark brings the empty view back.
        assertEquals(View.VISIBLE, emptyView.getVisibility());
    }
}
