/*
 * Drives the Ndebele main screen end to end under Robolectric, checking what the user sees through
 * each path: category lists into a hymn pager, the drawer into the chiShona letter pages,
 * bookmarks, search, the saved default hymnal and the double back press. Each test builds its own
 * activities, then hands off to the shared Screens helpers to tap rows, swipe, pick up the next
 * started screen and read the toolbar subtitle and lyrics. Steps that post work to the main looper
 * are followed by idling or by await polling, so assertions only run after that work has finished.
 */
package com.norbedor.catholichymns.activities;

import static com.norbedor.catholichymns.activities.Screens.await;
import static com.norbedor.catholichymns.activities.Screens.find;
import static com.norbedor.catholichymns.activities.Screens.next;
import static com.norbedor.catholichymns.activities.Screens.shownLyrics;
import static com.norbedor.catholichymns.activities.Screens.subtitle;
import static com.norbedor.catholichymns.activities.Screens.swipe;
import static com.norbedor.catholichymns.activities.Screens.swipeRowLeft;
import static com.norbedor.catholichymns.activities.Screens.tapMenu;
import static com.norbedor.catholichymns.activities.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnSelectionActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsJActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsKActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzabafileyoActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsEzangoLwesineOlungcweleActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsIzingomaZesikhathiSokuzilaActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsListsActivity;
import com.norbedor.catholichymns.infrastructure.database.HymnDatabase;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnNamesData;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnNamesData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NdebeleHymnsMainActivityTest {

    /**
     * Shared application context, used to read string resources, default preferences and the hymn
     * database.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup() takes the activity through create, start and resume, so its views, drawer and
     * options menu exist before a test touches them.
     */
    private NdebeleHymnsMainActivity launch() {
        return Robolectric.buildActivity(NdebeleHymnsMainActivity.class).setup().get();
    }

    /**
     * performIdentifierAction returns true only when the drawer menu handled the item; idling the
     * main looper then runs whatever that selection posted, such as starting the chosen screen.
     */
    private void openFromDrawer(NdebeleHymnsMainActivity main, int itemId) {
        NavigationView navigationView = main.findViewById(R.id.nav_view);
        assertTrue(navigationView.getMenu().performIdentifierAction(itemId, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void categoryListOpensTheHymnAndASwipeShowsTheNext() {
        String[] titles = NdebeleHymnNamesData.ezangoLwesineOlungcwele;
        // Row 4 of the main list opens the category lists, and row 1 there is expected to be
        // titles[1] of this category.
        tapRow(launch(), null, 4);
        String title = tapRow(next(NdebeleHymnsListsActivity.class), null, 1);
        NdebeleHymnsEzangoLwesineOlungcweleActivity hymns = next(NdebeleHymnsEzangoLwesineOlungcweleActivity.class);
        assertEquals(titles[1], title);
        assertEquals(title, subtitle(hymns));
        assertTrue(shownLyrics(hymns).startsWith("76."));

        // A swipe from x 260 to x 60 moves forward one hymn, so row 1's lyrics numbered 76 give
        // way to titles[2], numbered 77.
        swipe(hymns, 260, 60);
        assertEquals(titles[2], subtitle(hymns));
        assertTrue(shownLyrics(hymns).startsWith("77."));
    }

    @Test
    public void chiShonaFromTheDrawerOpensALetterAndSwipingPastEitherEndOpensTheNeighbouringLetterInItsPlace() {
        String[] titles = ShonaHymnNamesData.shonaHymnNamesJ;
        NdebeleHymnsMainActivity main = launch();
        openFromDrawer(main, R.id.nav_chishona);
        // Choosing chiShona from the drawer finishes the Ndebele main screen instead of leaving it
        // on the back stack.
        assertTrue(main.isFinishing());
        tapRow(next(ShonaHymnsMainActivity.class), null, 0);
        ShonaHymnSelectionActivity selection = next(ShonaHymnSelectionActivity.class);
        // Row 9 of the alphabet list selects the letter whose name list must match shonaHymnNamesJ
        // in length.
        tapRow(selection, find(selection.findViewById(R.id.activity_shona_hymn_selection_alphabet_fragment_container), RecyclerView.class), 9);
        RecyclerView names = find(selection.findViewById(R.id.activity_shona_hymn_selection_hymn_name_fragment_container), RecyclerView.class);
        assertEquals(titles.length, names.getAdapter().getItemCount());
        // Tapping the last J title puts the pager on its final page, so the next forward swipe has
        // to cross into the K screen.
        String title = tapRow(selection, names, titles.length - 1);

        ShonaHymnsJActivity hymns = next(ShonaHymnsJActivity.class);
        assertEquals(title, subtitle(hymns));
        assertTrue(shownLyrics(hymns).startsWith("187."));
        swipe(hymns, 260, 60);
        ShonaHymnsKActivity nextLetter = next(ShonaHymnsKActivity.class);
        assertTrue(hymns.isFinishing());
        // The reverse swipe, 60 to 260, from K's first page goes back to J; each crossing finishes
        // the screen it leaves.
        swipe(nextLetter, 60, 260);
        next(ShonaHymnsJActivity.class);
        assertTrue(nextLetter.isFinishing());
    }

    @Test
    public void aBookmarkIsListedOpenedSwipedAwayRestoredAndCleared() throws Exception {
        // The clear runs on its own thread and is joined, so the bookmark table is empty before
        // the page is built and the list can be checked for exactly one row.
        Thread clear = new Thread(HymnDatabase.getInstance(app).hymnDao()::deleteAllBookmarkedHymns);
        clear.start();
        clear.join();
        NdebeleHymnsEzabafileyoActivity page = Robolectric.buildActivity(NdebeleHymnsEzabafileyoActivity.class,
                new android.content.Intent().putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_40", 540))
                .setup().get();
        String title = subtitle(page).toString();
        // Bookmarking from the hymn page's menu is the only way a row reaches the list in this
        // test.
        tapMenu(page, R.id.bookmark_hymn);

        NdebeleHymnsMainActivity main = launch();
        openFromDrawer(main, R.id.nav_bookmarks);
        BookmarksActivity bookmarks = next(BookmarksActivity.class);
        RecyclerView list = bookmarks.findViewById(R.id.activity_recycler_view);
        View emptyView = bookmarks.findViewById(R.id.empty_view);
        // The list fills asynchronously, so the test polls until its single row exists and has a
        // bound view holder that tapRow can click.
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(View.GONE, emptyView.getVisibility());
        assertEquals(title, tapRow(bookmarks, list, 0));
        assertEquals(title, subtitle(next(NdebeleHymnsEzabafileyoActivity.class)));

        // Swiping the row left deletes the bookmark at once, shows the empty view and raises a
        // snackbar whose text embeds the removed title.
        swipeRowLeft(list, 0);
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        TextView emptyText = bookmarks.findViewById(R.id.empty_view_text);
        assertEquals(app.getString(R.string.no_bookmarked_hymns), emptyText.getText().toString());
        assertTrue(emptyText.isShown());
        TextView message = bookmarks.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app.getString(R.string.undo_deleted, title), message.getText().toString());
        // The snackbar's undo action must restore the same row.
        bookmarks.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);

        // Delete-all asks for confirmation first; only the positive button empties the list.
        tapMenu(bookmarks, R.id.delete_all_bookmarked_hymns);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void searchFromTheMainMenuOpensAResultAtItsHymnAndAnEmptyResultSaysSo() {
        NdebeleHymnsMainActivity main = launch();
        tapMenu(main, R.id.search_view_lists);
        SearchAllHymnsActivity search = next(SearchAllHymnsActivity.class);
        // Lets posted work finish before the toolbar menu and its search action view are read.
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = search.findViewById(R.id.toolbar);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.activity_search_all_hymns_search_view).getActionView();
        RecyclerView results = search.findViewById(R.id.activity_recycler_view);

        // Passing false to setQuery filters without submitting; the partial words "nina ebuhlu"
        // match exactly one hymn.
        searchView.setQuery("nina ebuhlu", false);
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("49. Nangu Nina Ebuhlungu", tapRow(search, results, 0));
        NdebeleHymnsIzingomaZesikhathiSokuzilaActivity hymn = next(NdebeleHymnsIzingomaZesikhathiSokuzilaActivity.class);
        assertEquals("49. Nangu Nina Ebuhlungu", subtitle(hymn));
        assertTrue(shownLyrics(hymn).startsWith("49. Nangu Nina Ebuhlungu"));

        // A query with no match empties the results and formats the empty text with that query.
        searchView.setQuery("zzqq", false);
        ShadowLooper.idleMainLooper();
        assertEquals(0, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_view).getVisibility());
        assertEquals(app.getString(R.string.no_hymns_for_search_fmt, "zzqq"),
                ((TextView) search.findViewById(R.id.empty_view_text)).getText().toString());
    }

    @Test
    public void theChiShonaHymnalSavedAsDefaultForwardsTheLauncher() {
        // commit() writes synchronously, so the preference is stored before the launcher reads it
        // during creation.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.key_default_hymnal), app.getString(R.string.chishona_hymnal)).commit();
        assertTrue(launch().isFinishing());
        next(ShonaHymnsMainActivity.class);
    }

    @Test
    public void aSecondBackPressWithinTwoSecondsExits() {
        NdebeleHymnsMainActivity main = launch();
        main.onBackPressed();
        // 2100 ms is past the two-second window, so the next press only counts as a new first
        // press and the activity stays open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        // This press follows the previous one by 1500 ms, inside the window, so it exits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
