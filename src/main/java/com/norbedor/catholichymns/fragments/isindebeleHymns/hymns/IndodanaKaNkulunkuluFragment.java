/*
 * Shows one hymn in a scrollable text view with a bold, enlarged title, and lets a long press copy
 * or share the lyrics. onCreateView builds the styled text and keeps the inflated root in a field.
 * onResume and onPause bracket a listener on the default shared preferences. Both that listener
 * and the resume step pass the root to ScreenAppearanceHelper, so display settings reach the page.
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

public class IndodanaKaNkulunkuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain String read later by the copy and share items; the spans live only on the builder, so
     * what leaves the page carries no bold or size styling.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept past onCreateView because the preference callbacks restyle the page
     * through it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title must stay the first line and keep its length, since the spans below use a
        // fixed end offset into this string.
        hymnLyrics = "16. INdodana KaNkulunkulu\n" +
                "\n" +
                "1. INdodana, \n" +
                "INdodana kaNkulunkulu. \n" +
                "Yaba ngumntwa, \n" +
                "yaba ngumntwana ngenxa yethu. \n" +
                "\n" +
                "2. Nang’uJesu, \n" +
                "nang’uJesu usezelwe eBetlehema, \n" +
                "esitebeleni. \n" +
                "Obhalweni, obhalweni, \n" +
                "singeke sonke. \n" +
                "\n" +
                "3. Ugoqelwe, ugoqelwe \n" +
                "ngengub’emhlophe. \n" +
                "Usemtshoko, \n" +
                "usemtshokotshweni ulele. \n" +
                "\n" +
                "4. Asimenze, \n" +
                "asimenzel’amehl’amhlophe, \n" +
                "UNin’uMa, \n" +
                "uNin’uMariya oNgcwele. \n" +
                "\n" +
                "5. Wena Mama, \n" +
                "wena Mama othandekayo. \n" +
                "Usilondo, \n" +
                "usilondoloze loJesu. \n" +
                "\n" +
                "6. Thandanani, \n" +
                "thandanan’ezintweni zonke. \n" +
                "Lizakuba, \n" +
                "lizakuba ngabantwabami. \n" +
                "\n" +
                "7. Libatshele, \n" +
                "libatshele abantu bonke. \n" +
                "Sesizale, \n" +
                "sesizalelwe uMkhululi.";

        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 25 is the title length: "16." is 3, a space, "INdodana" 8, a space, "KaNkulunkulu" 12,
        // so 3+1+8+1+12 = 25 and the span stops just before the first newline; a renamed or
        // renumbered title needs a new index.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // title
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // title

        hymnLyricsContainer.setText(spannableHymnLyrics);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Without this, a long press on the lyrics opens no menu and onCreateContextMenu never
        // runs for this view.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; any id matched by neither branch falls through
        // to super.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so callbacks arrive only while the page is
        // resumed, when requireContext in the callback has an attached fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // A setting changed while paused produced no callback, so the saved appearance is
        // reapplied on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
