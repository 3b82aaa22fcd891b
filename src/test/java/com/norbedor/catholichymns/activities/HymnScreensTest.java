/*
 * Tests that moving from hymn lists to hymn pages carries the right hymn: the name on a tapped row
 * should become the next screen's toolbar subtitle. It drives the screens through the shared
 * Screens helpers, and follow() starts whichever Activity the last tap named without checking its
 * class. Another test clicks the link inside hymn 59 and checks that hymn 49 opens in a bottom
 * sheet.
 */
package com.norbedor.catholichymns.activities;

import static com.norbedor.catholichymns.activities.Screens.find;
import static com.norbedor.catholichymns.activities.Screens.lyricsView;
import static com.norbedor.catholichymns.activities.Screens.next;
import static com.norbedor.catholichymns.activities.Screens.shownLyrics;
import static com.norbedor.catholichymns.activities.Screens.subtitle;
import static com.norbedor.catholichymns.activities.Screens.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnSelectionActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsDzimboSandeActivity;
import com.norbedor.catholichymns.activities.chishonaHymns.ShonaHymnsDzimboSandeListsActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsIzingomaZesikhathiSokuzilaActivity;
import com.norbedor.catholichymns.activities.isindebeleHymns.NdebeleHymnsListsActivity;
import com.norbedor.catholichymns.infrastructure.dataFiles.chishonaHymns.ShonaHymnCategoriesData;
import com.norbedor.catholichymns.infrastructure.dataFiles.isindebeleHymns.NdebeleHymnCategoriesData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HymnScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Follows the intent the last tap sent into whichever Activity it names, as Android does. */
    private Activity follow() throws Exception {
        // The intent is null when the tap started nothing, and getComponent() then throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Passing the tapped intent along lets the new Activity read the extras the list put on
        // it.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    @Test
    public void dzimboSandeListOpensTheHymn() {
        // Row 1 of the ChiShona main screen is expected to open the Dzimbo Sande list, which
        // next() asserts on the following line.
        tapRow(Robolectric.buildActivity(ShonaHymnsMainActivity.class).setup().get(), null, 1);
        String title = tapRow(next(ShonaHymnsDzimboSandeListsActivity.class), null, 3);
        ShonaHymnsDzimboSandeActivity hymn = next(ShonaHymnsDzimboSandeActivity.class);
        // The tapped row's name is expected as the hymn page's toolbar subtitle.
        assertEquals(title, subtitle(hymn));
        // The page should show the title cut at its first dot, so a title "12. Name" gives "12". A
        // title with no dot makes indexOf return -1, and substring then throws.
        assertEquals(title.substring(0, title.indexOf('.')), shownLyrics(hymn));
    }

    @Test
    public void theLinkInHymn59ShowsHymn49InABottomSheet() {
        // Putting 59 under EXTRA_HYMN_ID_3 opens that hymn directly, without going through the
        // list screen.
        Activity hymns = Robolectric.buildActivity(NdebeleHymnsIzingomaZesikhathiSokuzilaActivity.class, new Intent()
                .putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_3", 59)).setup().get();
        TextView lyrics = lyricsView(hymns);
        assertTrue(lyrics.getText().toString().startsWith("59."));
        Spanned text = (Spanned) lyrics.getText();
        // Calls onClick on the first ClickableSpan in the lyrics, just as a tap on the link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(lyrics);

        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        // find returns the first TextView in depth-first order inside the sheet, which is taken to
        // be the verses.
        TextView verses = find(sheet.getWindow().getDecorView(), TextView.class);
        assertEquals(app.getString(R.string.hymn_49_lyrics), verses.getText().toString());
        assertTrue(verses.getText().toString().startsWith("49. Nangu Nina Ebuhlungu"));
    }

    /** Each list screen sends its tapped hymn under the key that the hymn's Activity reads. */
    @Test
    public void everyListOpensItsLastHymnAtThatHymn() throws Exception {
        // Each isiNdebele category index goes under EXTRA_HYMN_ID_0, which opens that category's
        // list screen.
        for (int category = 0; category < NdebeleHymnCategoriesData.ndebeleHymnCategoryNames.length; category++) {
            NdebeleHymnsListsActivity list = Robolectric.buildActivity(NdebeleHymnsListsActivity.class, new Intent()
                    .putExtra("com.norbedor.catholichymns.fragments.isindebeleHymns.lists.EXTRA_HYMN_ID_0", category)).setup().get();
            RecyclerView names = find(list.findViewById(R.id.hymns_lists_fragment_container), RecyclerView.class);
            // Tapping the last row exercises the highest index in each list.
            String title = tapRow(list, names, names.getAdapter().getItemCount() - 1);
            // The message names the category that failed.
            assertEquals("category " + category, title, subtitle(follow()));
        }
        ShonaHymnSelectionActivity selection = Robolectric.buildActivity(ShonaHymnSelectionActivity.class).setup().get();
        for (String letter : ShonaHymnCategoriesData.shonaHymnAlphabetLetters) {
            // Sending a letter swaps in that letter's name list, and idling the main looper lets
            // the fragment transaction run before the list is searched for.
            selection.onCharacterReceived(letter.charAt(0));
            ShadowLooper.idleMainLooper();
            RecyclerView names = find(selection.findViewById(R.id.activity_shona_hymn_selection_hymn_name_fragment_container), RecyclerView.class);
            String title = tapRow(selection, names, names.getAdapter().getItemCount() - 1);
            // The message names the letter that failed.
            assertEquals("letter " + letter, title, subtitle(follow()));
        }
    }
}
