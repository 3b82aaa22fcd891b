/*
 * Shows one hymn in a scrolling TextView, with a bold, enlarged title and an italic chorus, plus a
 * long-press menu to copy or share the lyrics. onCreateView builds the text and keeps the root
 * view and lyric string in fields. Those fields feed the menu handlers and the appearance helper.
 * The helper restores the saved look on resume and applies any preference change while the page is
 * active.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;
import static android.graphics.Typeface.ITALIC;

import android.content.SharedPreferences;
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

public class NkosiYezuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Unspanned lyrics; copy and share hand out this plain string.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "20. Nkosi Yezulu\n\n1. Nkosi yezulu, \nuhlezi esitheb\u2019leni. \nKuyini lokhu? \nInje indlu yakho? \nMntwana omuhle wazalelwani lapha? \nUzikhethelelani ubuyanga? \n\nChorus: Mntwana omuhle, \nNdodana kaNkulunkulu \nngibe ngowakho ngikulandele, \nngikuthande. \n\n 2. Nkosi yezulu, \n mntwana uyagodola. \n Ukhala nje, ulele otshanini. \n Ukhalelani?  \n Uzondiwe ngabantu, \n abalezono, bengelanhliziyo. \n\n 3. Nkosi yezulu, \n wavum\u2019ukuba nguMuntu. \n Izinhliziyo zethu ziyathaba. \n SiloMsindisi owathenjiswa kade. \n Uzakusivulel\u2019izulu lakhe.";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "20. Nkosi Yezulu" is 16 characters, so 0 to 16 covers only the title.
        spannableString.setSpan(new StyleSpan(BOLD), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(ITALIC), 155, 245, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Matches the bold range so only the title is enlarged.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // applied RelativeSizeSpan to the title of the song
        textView.setText(spannableString);
        // Makes the lyrics scrollable inside the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView); // registers the hymn page so that floating menu can be attached to it
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy and share items whose ids are compared below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // A matched id returns true as handled; other ids are passed to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only fires while resumed; the helper uses the changed key to decide what to restyle on
        // the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applied on every resume so the page reflects settings changed elsewhere while it was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the registration from onResume so a paused page ignores setting changes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
