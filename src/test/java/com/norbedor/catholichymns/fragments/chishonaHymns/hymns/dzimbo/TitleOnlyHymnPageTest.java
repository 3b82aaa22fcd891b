/*
 * Adds TenziSamasimbaOseFragment to a bare FragmentActivity and checks a hymn page that has a
 * title but no lyrics. The page's text must be exactly the title, made bold and 1.3 times larger,
 * and choosing the copy menu item must put that same text on the clipboard.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.norbedor.catholichymns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class TitleOnlyHymnPageTest {

    @Test
    public void pageWithoutLyricsShowsItsTitleAsAFirstLineAndCopiesIt() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TenziSamasimbaOseFragment page = new TenziSamasimbaOseFragment();
        // commitNow runs the transaction at once, so requireView() on the next line finds the
        // fragment's view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TextView lyrics = page.requireView().findViewById(R.id.fragment_hymns_layout_lyrics_container);

        Spanned text = (Spanned) lyrics.getText();
        assertEquals("941. Tenzi Samasimba Ose", text.toString());
        // Takes the first StyleSpan found; the checks below require it to be bold and to run to
        // the end of the text.
        StyleSpan bold = text.getSpans(0, text.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(text.length(), text.getSpanEnd(bold));
        // The size change must be exactly 1.3, since the tolerance is 0.
        assertEquals(1.3f, text.getSpans(0, text.length(), RelativeSizeSpan.class)[0].getSizeChange(), 0f);

        assertTrue(lyrics.isLongClickable());
        // The copy item is passed straight to onContextItemSelected, skipping the long-press menu;
        // true means the fragment handled it.
        assertTrue(page.onContextItemSelected(new RoboMenuItem(R.id.copy_hymn)));
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("941. Tenzi Samasimba Ose", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
