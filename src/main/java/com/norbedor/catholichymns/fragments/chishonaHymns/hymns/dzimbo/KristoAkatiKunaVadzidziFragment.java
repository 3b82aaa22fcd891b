/*
 * Displays hymn 208 in the common hymn layout as scrollable text with a styled heading and italic
 * section markers. A long-press menu lets the user copy or share the lyrics. onCreateView fills
 * both fields, and the later callbacks read them. Between onResume and onPause, the fragment
 * follows changes to the default shared preferences and restyles its root view through
 * ScreenAppearanceHelper.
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

public class KristoAkatiKunaVadzidziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, reused by onSharedPreferenceChanged and onResume; it stays null before
     * onCreateView.
     */
    private View view;
    /**
     * Plain lyric text: the spans index into it, and copy and share send it as is.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "208. Kristo Akati Kuna Vadzidzi – S. Magaya\n\n"
                + "M: Kristo akati kuna vadzidzi\nKuna vadzidzi\n\n"
                + "V: B: Nguva iri kuuya, uye yatosvika, \npamuchandisiya ndiri ndoga... \n"
                + "mumwe nomumwe achienda kwake --- \nasi --- ndisiri ndoga nokuti Baba, \n"
                + "Baba vangu va-neni-i\n\n"
                + "S/A: --- Uye yatosvika nguva --- \npamuchandisiya ndiri ndoga --- \n"
                + "mumwe nomumwe achienda kwake --- \nndinenge ndisiri ndoga nokuti \n"
                + "Baba va-ngu va-neni-i\n\n"
                + "(Change of drum)\n\n"
                + "S/A: Ndataura izvi zvose --- \nkwamuri kuti muwane rugare, \nrugare mandiri --- murege kurasika\n\n"
                + "B: --- Ndataura izvi zvose kwamuri \n--- kuti muwane --- rugare mandiri \nmurege kurasika\n\n"
                + "Madetembo:\n\n"
                + "1. Ndataura izvi zvose \n\n"
                + "2. Kuti kana nguva yosvika\n\n"
                + "3. Mugoyeuka zvose \n\n"
                + "4. Zvandareva kwamuri \n\n"
                + "5. Kumbirai Baba \n\n"
                + "6. Vachakupai zvose \n\n"
                + "7. Tsungai mwoyo \n\n"
                + "8. Ini ndakakunda pasi \n\n"
                + "Chorus:\n\n"
                + "All: Murege kurasika\n";

        SpannableStringBuilder spannableHymn = new SpannableStringBuilder(hymnLyrics);
        //Number and titles
        spannableHymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold 0–31 spans "208. Kristo Akati Kuna Vadzidzi"; after the three-character " – " at
        // 31–33, italic 34–43 marks the author credit.
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 34, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A single 1.3× run covers both the title and the credit; 43 is exactly where the first
        // line ends.
        spannableHymn.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Italics
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 405, 423, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic 405–423 begins at the newline before "(Change of drum)", and 607–620 begins at
        // the newline before "Madetembo:".
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 607, 620, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This run goes from "Chorus:" to 833, the string's length. Adding or removing any earlier
        // character moves all three italic runs off their headings, and an end past the length
        // throws IndexOutOfBoundsException.
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 803, 833, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableHymn);
        // Without a movement method, the TextView would not scroll text that overflows its height.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the floating menu built in onCreateContextMenu for long presses on the lyrics.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, v, menuInfo);
        // Inflates floating_context_menu, whose copy_hymn and share_hymn items are handled just
        // below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each branch returns true to mark the item as consumed.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unhandled ids get the Fragment default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @Nullable String key) {
        // Called with whichever key changed; the key goes on to the helper together with the saved
        // root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening only from resume to pause keeps requireContext here from running after
        // detachment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved look on each resume, including changes made while this fragment was
        // not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must target the same default preferences used for registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
