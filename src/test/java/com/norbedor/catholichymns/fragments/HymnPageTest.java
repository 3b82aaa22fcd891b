/*
 * Hosts single hymn fragments in a bare FragmentActivity and checks how they style their lyrics
 * TextView: a bold title span at the start, italic refrain lines, a long-press menu that copies
 * and shares the text, and restyling when dark mode, font size or line spacing preferences change.
 * show() builds a new host for every fragment and keeps it in a field, so the clipboard and
 * started-intent checks read the host that the last fragment was added to.
 */
package com.norbedor.catholichymns.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo.TichaonaMbiriYaMwariFragment;
import com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande.AmaiVanguVasandeFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.BesithiHosanaFragment;
import com.norbedor.catholichymns.fragments.isindebeleHymns.hymns.NanguNinaEbuhlunguFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HymnPageTest {

    /**
     * Replaced on every show() call; only the most recently shown fragment's host is kept.
     */
    private FragmentActivity host;

    /**
     * commitNow attaches the fragment synchronously, so requireView() is ready on the next line.
     */
    private TextView show(Fragment hymnPage, int lyricsId) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hymnPage).commitNow();
        return hymnPage.requireView().findViewById(lyricsId);
    }

    private static void assertBoldTitle(TextView lyrics, String title) {
        Spanned text = (Spanned) lyrics.getText();
        StyleSpan bold = null;
        // Keeps the last bold span that starts at offset 0; the title is expected to be the text
        // that this span covers.
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class))
            if (span.getStyle() == Typeface.BOLD && text.getSpanStart(span) == 0) bold = span;
        assertEquals(title, text.subSequence(0, text.getSpanEnd(bold)).toString());
        // Besides the title, the text must hold more than 100 further characters, so a page
        // showing only its heading fails.
        assertTrue(text.length() > title.length() + 100);
    }

    @Test
    public void eachFamilyShowsItsLyricsUnderABoldTitle() {
        assertBoldTitle(show(new NanguNinaEbuhlunguFragment(), R.id.fragment_hymns_layout_lyrics_container),
                "49. Nangu Nina Ebuhlungu");
        assertBoldTitle(show(new TichaonaMbiriYaMwariFragment(), R.id.fragment_hymns_layout_lyrics_container),
                "945. Tichaona Mbiri YaMwari");
        AmaiVanguVasandeFragment sande = new AmaiVanguVasandeFragment();
        assertBoldTitle(show(sande, R.id.fragment_shona_dzimbo_sande_lyrics_container), "Amai Vangu Vasande");
        assertEquals("D2", ((TextView) sande.requireView().findViewById(R.id.fragment_shona_dzimbo_sande_header)).getText().toString());
    }

    @Test
    public void refrainLinesAreItalicFromTheirFirstLetterToTheirLast() {
        // Every italic span is collected as plain text, so a refrain is found only when its span
        // covers exactly the words from its first letter to its last.
        Spanned text = (Spanned) show(new BesithiHosanaFragment(), R.id.fragment_hymns_layout_lyrics_container).getText();
        List<String> italic = new ArrayList<>();
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class))
            if (span.getStyle() == Typeface.ITALIC)
                italic.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString());
        assertTrue(italic.contains("Besithi:..."));
        assertTrue(italic.contains("Sisithi:..."));
    }

    @Test
    public void longPressMenuCopiesAndSharesTheLyrics() {
        Fragment page = new NanguNinaEbuhlunguFragment();
        TextView lyrics = show(page, R.id.fragment_hymns_layout_lyrics_container);
        assertTrue(lyrics.isLongClickable());

        // The context item handler is called directly with a fake menu item; true means the
        // fragment handled it.
        assertTrue(page.onContextItemSelected(new RoboMenuItem(R.id.copy_hymn)));
        ClipboardManager clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(lyrics.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        assertTrue(page.onContextItemSelected(new RoboMenuItem(R.id.share_hymn)));
        // Sharing starts a chooser that wraps an ACTION_SEND intent carrying the full lyrics text.
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(lyrics.getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void savedDarkModeAndFontSizeRestyleThePage() {
        TextView lyrics = show(new TichaonaMbiriYaMwariFragment(), R.id.fragment_hymns_layout_lyrics_container);
        // Text sizes come back in pixels, so the expected sp values are scaled: 16 sp becomes 16 ×
        // scaledDensity pixels.
        float density = host.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(Color.BLACK, lyrics.getCurrentTextColor());
        assertEquals(16 * density, lyrics.getTextSize(), 0.01f);

        // The line spacing is stored as a string, "2.5"; after commit, idling the looper lets the
        // page react to the change before the new colour, size and spacing are read.
        PreferenceManager.getDefaultSharedPreferences(host).edit()
                .putBoolean(host.getString(R.string.key_dark_mode), true)
                .putInt(host.getString(R.string.key_font_size), 24)
                .putString(host.getString(R.string.key_line_spacing_multiplier), "2.5").commit();
        ShadowLooper.idleMainLooper();

        assertEquals(Color.WHITE, lyrics.getCurrentTextColor());
        assertEquals(24 * density, lyrics.getTextSize(), 0.01f);
        assertEquals(2.5f, lyrics.getLineSpacingMultiplier(), 0.001f);
    }
}
