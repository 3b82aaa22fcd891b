/*
 * Renders a single hymn as styled, scrollable text and lets a long press copy or share its plain
 * lyrics. onCreateView builds the page and stores the root view and the lyrics in fields. The
 * context-menu handler and the preference listener read those fields later. The listener is
 * attached in onResume and removed in onPause, and every resume reapplies the saved appearance.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YesuAkavaMunhuFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Inflated root kept for the appearance helper, which restyles it after creation.
     */
    private View view;
    /**
     * Plain text passed to copy and share; the on-screen spans are not part of it.
     */
    private String hymnLyrics;


    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // The container is passed only for layout parameters; the fragment framework attaches the
        // view itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All offsets below count chars in this string, each \n and the en dash as one. The text
        // ends with an empty line, which is also copied and shared.
        String lyrics = "1131. Yesu Akava Munhu – S. Mubayiwa\n" +
                "\n" +
                "M: S/A: Yesu akava munhu\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "S/A: Mwari Baba mwanakomana \n" +
                "wenyu Yesu akava munhu asi munhu\n" +
                "wenhamo namatambudziko \n" +
                "tinokutendai Baba \n" +
                "zvamakatipa mununuri\n" +
                "wakadai wakatambudzikira \n" +
                "isu vatadzi\n" +
                "\n" +
                "B: --- Mwana wenyu Yesu-o \n" +
                "akava munhu-u we-nhamo-o \n" +
                "namatambudziko\n" +
                "Baba zvamakatipa-a mununuri \n" +
                "wakadai-i wakatambudzikira \n" +
                "isu vatadzi-i\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Chipiyaniso chake-e \n" +
                "chakatiwanira nzira \n" +
                "yokuenda nayo kudenga \n" +
                "\n" +
                "2. Chikatigonesa kuva \n" +
                "vana vake zvakare\n" +
                "\n" +
                "3. Yesu tinoda kufamba zvino \n" +
                "panzira yenyu-u yechipiyaniso \n" +
                "\n" +
                "4. Tinokumbirisa-a tinokumbira \n" +
                "mutiregererewo matadzo edu\n" +
                "\n" ;

        hymnLyrics = lyrics;

        // Spans go on the builder and hymnLyrics stays plain. Bold on 0 to 22 covers "1131. Yesu
        // Akava Munhu" and stops at the space before " – ".
        SpannableStringBuilder builder = new SpannableStringBuilder(lyrics);

        // Bold title, italic composer, enlarged heading; italic chorus part
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " takes 22 to 24, so 25 to 36 is "S. Mubayiwa". The newline at 36 falls outside the
        // exclusive end.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 25,
                36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full title line, 0 to 36, relative to whatever text size the TextView has.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0,
                36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 62, the newline that ends the "M: S/A:" line, and ends at 400, just past
        // "Madetembo:\n". It covers the "Kudavira & Chorus:" heading, both voice parts and the
        // verse heading, but none of the numbered verses. Editing earlier text shifts both ends.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 62,
                400, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(builder);

        // Makes the TextView scroll its own content when the lyrics are longer than the visible
        // area.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Without this registration a long press opens no menu and copy and share cannot be
        // reached.
        registerForContextMenu(lyricsContainer);

        return view;

    }

    /**
     * Inflates the shared floating menu, whose copy_hymn and share_hymn items the handler below
     * expects.
     */
    @Override
    public void onCreateContextMenu(
            ContextMenu menu,
            @NonNull View v,
            ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    /**
     * True consumes the copy or share selection. Any other item falls to the superclass, which
     * returns false by default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;


        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Arrives only between onResume and onPause, so view is already set. The helper receives the
     * changed key to decide what to update.
     */
    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences,
            String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is added here and removed in onPause, so preference changes reach this
        // fragment only while it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Changes made while paused produced no callback, so the stored appearance is reapplied on
        // each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
