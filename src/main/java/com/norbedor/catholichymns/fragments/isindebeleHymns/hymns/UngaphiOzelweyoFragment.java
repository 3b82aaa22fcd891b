/*
 * Presents hymn 28 as styled, scrollable text and lets the user copy or share its plain lyrics
 * from a long-press menu. onCreateView inflates the shared hymn layout, stores the lyrics string
 * and root view in fields, and applies bold, italic and enlarged spans at fixed character offsets.
 * onContextItemSelected reads the stored lyrics. The appearance helper reads the stored view when
 * preferences change and when the fragment resumes. The listener is registered in onResume and
 * removed in onPause, so those two calls must stay paired.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class UngaphiOzelweyoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView; onResume runs after it in the fragment lifecycle, so the helper
     * receives a populated view there.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Besides being displayed, this exact text is what copy and share hand out, so any edit
        // here also changes what users copy.
        hymnLyrics = "28. Ungaphi Ozelweyo (637)\n" +
                "\n" +
                "Chorus: Ungaphi, Ozelweyo. \n" +
                "OyiNkosi yakoJuda na? \n" +
                "Ngoba, Siyibonile inkanyezi \n" +
                "yakhe kwelasempumalanga. \n" +
                "Sizile ukumkhonza. \n" +
                "\n" +
                "1. Lowo owakhulunywa yimibhalo, \n" +
                "sizile ukumkhonza \n" +
                "oyinzalo yowesifazana, \n" +
                "- sizile ukumkhonza. \n" +
                "OyiNkosi loMkhululi, \n" +
                "loMkhululi, \n" +
                "ozachoboz’ikhanda \n" +
                "lenyoka.   (2x) \n" +
                "\n" +
                "2. Yen’onguMthethelo kaAbraham’; \n" +
                "- sizile...\n" +
                "oyisibonelo seNdodana yakhe \n" +
                "- sizile...\n" +
                "OyiNkosi loMkhululi, \n" +
                "loMkhululi, \n" +
                "ongayigodlanga \n" +
                "iNdodana yakhe.   (2x)\n" +
                "\n" +
                "3. Nguye owaboniswa kuAbraham’, \n" +
                "sizile... \n" +
                "oyinqama ayihlabayo; \n" +
                "- sizile... \n" +
                "OyiNkosi loMkhululi, \n" +
                "loMkhululi, \n" +
                "ozasindisa izizwe zonke. (2x)\n" +
                "\n" +
                "4. Yen’owasilisa abakoJuda, \n" +
                "- sizile...\n" +
                "OyiMvana engelasici; \n" +
                "- sizile... \n" +
                "OyiNkosi loMkhululi, loMkhululi, \n" +
                "owavikel’isizwe sakoJuda. (2x)\n" +
                "\n" +
                "5. Yeno owathenjiswa kuDavida, \n" +
                "sizile...\n" +
                "Olihlumela likaJese; \n" +
                "- sizile...\n" +
                "OyiNkosi loMkhululi, \n" +
                "loMkhululi, \n" +
                "ozabusisa izizwe zonke. (2x)\n" +
                "\n" +
                "6. Nguye owakhulunywa \n" +
                "ngabaprofethi, \n" +
                "sizile... \n" +
                "OyiNdodana kaDavida, \n" +
                "sizile... \n" +
                "OyiNkosi loMkhululi, \n" +
                "loMkhululi, \n" +
                "ozabusa izizwe zonke. (2x)\n" +
                "\n" +
                "(c/f Mat 2, 1-12) \n" +
                "K. Sampler";

        SpannableStringBuilder hymnText = new SpannableStringBuilder(hymnLyrics);
        // "28. Ungaphi Ozelweyo (637)" has 26 characters, so the bold span and the 1.3 size span
        // below both end at 26.
        hymnText.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus begins at 28, after the heading's newline and a blank line. Its five lines
        // add 28, 23, 29, 26 and 20 characters, reaching 154, so ending at 153 leaves only the
        // chorus's final newline unstyled.
        hymnText.setSpan(new StyleSpan(Typeface.ITALIC), 28, 153, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit line (10 characters) plus the citation line and its newline (19) make 29. The
        // last 30 therefore also take in the newline of the blank line before the citation.
        hymnText.setSpan(new StyleSpan(Typeface.ITALIC), hymnText.length() - 30, hymnText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // RelativeSizeSpan scales relative to the TextView's text size, so a text-size change
        // applied to the view also enlarges the heading proportionally.
        hymnText.setSpan(new RelativeSizeSpan(1.3f), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(hymnText);
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share entries from the shared menu resource. requireActivity throws if
        // the fragment is no longer attached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {

        int itemId = menuItem.getItemId();

        // Returning true marks the item as handled. Any other id falls through to Fragment's
        // default, which returns false so the selection can be offered elsewhere.
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
