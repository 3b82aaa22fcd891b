/*
 * Shows hymn 238 as a scrollable page whose title is bold and enlarged and whose chorus, bass part
 * and closing reference lines are italic; a long-press menu copies or shares the plain text.
 * onCreateView fills the view and hymnLyrics fields that the menu and appearance callbacks later
 * use. The preference listener is active only from onResume to onPause, and onResume also restores
 * the saved appearance on view.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class INkosiIthiMemezaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated page root, needed after onCreateView by both the live-change and restore calls to
     * the appearance helper.
     */
    private View view;
    /**
     * Unspanned copy of the lyrics, the text sent by copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "238. INkosi Ithi Memeza (556) \n\nChorus: INkosi ithi: \nMemeza ngelizwi, \nelikhulu ungathuli   (2x) \n\nBass: Memeza   (2x) \n\t\t\t elikhulu ungathuli. \n\n1. Utshel\u2019abantu bami, \niziphambeko zabo, \nlendlu kaJakobe izono zayo. \n\n2. Bayangiding\u2019insuku zonke, \nBathand\u2019ukwazi indlela zami. \n\n3. Bebuza kimi izahlulelo zokulunga, \nBethand\u2019ukusondela, \nkuNkulunkulu. \n\n4. Kuthi ukulunga kwakho kuhambe \nphambi kwakho, \nLenkazimulo yeNkosi ihambe, \nngemva kwakho. \n\n5. Kuthi lapho ukhuleka iNkosi \nikuphendule. Lalapho umemeza, \nizakuthi ngilapha. \n\n(Isa 40, 6) \nS. Dlodo";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The title "238. INkosi Ithi Memeza (556)" is 29 characters, so the trailing space at
        // index 29 is left unstyled.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Start index 31 falls inside the blank line after the title, and end index 145 is the end
        // of the indented bass line, so the chorus and bass parts are italic and verse 1 is not;
        // both fixed indices must be recounted if the title or chorus text changes.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 145, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 21 characters are the bracketed scripture reference, the newline and the
        // attribution line, so these are italic; anchoring to length keeps this right when verses
        // change.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 21, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title range 0–29 drawn at 1.3 times the current text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHymn.setText(spannableStringBuilder);

        // Gives the TextView its own scrolling for text longer than its height.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());

        // Long press on the lyrics now triggers onCreateContextMenu.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity because activity must not me null
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Each matched item runs its action with the plain lyrics and returns true; unmatched ids fall
     * through to the default handling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Called only while resumed, because the listener is registered in onResume and removed in
     * onPause.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Listens first, then restores, so settings saved during the pause are applied once and later
     * ones arrive live.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the listener added in onResume so callbacks stop once the page is not in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
