/*
 * Shows one hymn's lyrics in a scrollable text view, with a bold, enlarged title and italic
 * sections, and offers copy and share from a long-press menu. onCreateView builds the page and
 * stores the root view and the plain lyrics in fields. The menu callbacks read the lyrics, and the
 * preference callback restyles the stored view. onResume registers the fragment for preference
 * changes and reapplies the saved appearance, and onPause unregisters it, so restyling only
 * happens while the page is in front.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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

public class AlleluyaNyikaNdeyaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text with no spans, set in onCreateView; copy and share send this string rather than
     * the styled builder.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, stored so the appearance helper can restyle it after creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // Every span below indexes into this exact text, so adding or removing even one character
        // before a span shifts what it covers; the dash after the title counts as one char.
        hymnLyrics = "14. Alleluya Nyika NdeyaMambo – M. Mpagamuri\n\n" +
                "M: Alleluya nyika ndeya Mambo. \n\n" +
                "V: All: Navanhu vose-he Alleluya -ha \n" +
                "nyika ndeyaMambo navanhu vose. \n\n" +
                "Madetembo:\n\n" +
                "1. Ndiyani angakwira mugomo raMambo \n" +
                "ndiyani angamira panzvimbo yake tsvene. \n\n" +
                "2. Uyo ana maoko akachena nomwoyo wakanaka. \n\n" +
                "3. Mwari ngaasimuke vavengi vake vaparadzwe. \n\n" +
                "4. Vachadzingwa sokudzingwa kwoutsi \n" +
                "vachiita sokunanauka kwenamo pamoto. \n\n" +
                "Chorus:\n\n" +
                "All: Nyika ndeyaMambo nyika \n" +
                "ndeyaMambo navanhu vose.\n";

        // Character offsets into hymnLyrics
        SpannableStringBuilder hymnLyricsWithStyle = new SpannableStringBuilder(hymnLyrics);
        // "14. " (4) + "Alleluya " (9) + "Nyika " (6) + "NdeyaMambo " (11) = 30, so bold covers
        // the hymn name with its trailing space; chars 30 and 31 are the dash and a space, and "M.
        // Mpagamuri" (12 chars) fills 32 to 44.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 32, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3 times the text size over 0 to 44, the whole title line without its two line breaks.
        hymnLyricsWithStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 160, where the "Madetembo:" heading ends.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 147, 160, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the "Chorus:" heading (offset 410) and ends at 472, one before the closing
        // newline of this 473-char text; setSpan throws IndexOutOfBoundsException if an end passes
        // the text length, so any change to the lyrics needs a recount.
        hymnLyricsWithStyle.setSpan(new StyleSpan(Typeface.ITALIC), 410, 472, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(hymnLyricsWithStyle);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now reaches onCreateContextMenu below.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items in this menu are matched by ID in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // IDs are compared with if/else rather than switch, and the lint suppression above covers
        // this; returning true marks the item as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items this fragment does not know get the default handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // requireContext() throws when the fragment is detached, but this callback only arrives
        // between the registration in onResume and its removal in onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplied on every resume, which picks up changes made while paused, when no listener
        // was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
