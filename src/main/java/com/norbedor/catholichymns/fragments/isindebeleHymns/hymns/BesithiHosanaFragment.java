/*
 * Displays one hymn, with its chorus printed first, as a styled, scrollable text page. It also
 * offers copy and share through a long-press menu. onCreateView builds the text and places spans
 * at hard-coded char offsets: bold and larger for the title, italic for the chorus, and italic for
 * the refrain cue after each verse and for the credit. The plain string and the root view are
 * stored in fields for the menu handler and the appearance callbacks. Preference listening is
 * active only from onResume to onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class BesithiHosanaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept for ScreenAppearanceHelper calls made after creation.
     */
    private View view;
    /**
     * Lyrics as a plain String, used for copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each ’ counts as one char in the fixed offsets below, so adding or removing any char
        // before a refrain shifts them.
        hymnLyrics = "69. Besithi Hosana (39)\n\n" +
                "Chorus: Besithi, hosana! \n" +
                "Besithi, hosana, \n" +
                "besithi Hosana kweliphezulu! \n\n" +

                "1. Abantwana beJerusalema, \n" +
                "bahlangabez’uJesu Kristu, \n" +
                "bepheth’ingatsha zamalala. \n" +
                "Besithi:... \n\n" +

                "2. Simhlangabeze lathi sonke, \n" +
                "UJesu Krist’iNkosi yethu, \n" +
                "sipheth’ingatsha zamalala. \n" +
                "Sisithi:... \n\n" +

                "3. Lasekufeni simhlangabeze \n" +
                "uJesu Krist’iNkosi yethu, \n" +
                "ebukhosini bakh’obukhulu. \n" +
                "Sisithi:... \n\n" +

                "P. Ndlovu";

        //enable Bold and Italic Styling
        SpannableStringBuilder lyricsContainerStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "69. Besithi Hosana (39)" is 23 chars, matching this range and the size span below.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 25 is just past the title and its blank line. The chorus lines are 26, 18 and 28 chars
        // of text, so 25+26+18+28 = 97 ends at "kweliphezulu!" before its trailing space.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed range for the refrain line at the end of verse 1. It moves if the chorus or verse 1
        // change length.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 183, 194, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed range for the refrain line at the end of verse 2. It depends on everything before
        // it.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 283, 294, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The tail span covers 24 chars: "P. Ndlovu" is 9, verse 3's "Sisithi:... " with two
        // newlines is 14, plus the newline before it. So verse 3's refrain is italic through this
        // range rather than through a fixed one.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsContainerStringBuilder.length() - 24, lyricsContainerStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the title range is scaled to 1.3 times the text size.
        lyricsContainerStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(lyricsContainerStringBuilder);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics then opens the floating context menu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // Its item ids are the ones compared in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            // Passes hymnLyrics rather than the builder, so the spans are not part of what is
            // copied.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Safe to call requireContext here because the listener exists only while resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {

        // Registering here and unregistering in onPause keeps the listener to the visible period;
        // the restore call brings in anything changed meanwhile.
        super.onResume();

        //Get Default Shared Preferences Instance and set the OnSharedPreferenceChangeListener Instance
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore Screen Appearance changes
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {

        super.onPause();

        //unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
