/*
 * Displays a hymn as scrollable text with a highlighted heading and chorus and provides copy and
 * share from a long-press menu. onCreateView fixes the lyrics, formats them with spans and keeps
 * the root view and the raw text in fields for later callbacks. Display settings come from the
 * default SharedPreferences: the fragment subscribes and restores its saved look in onResume and
 * unsubscribes in onPause, so updates arrive only while it is resumed.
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

public class UdumoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain-text lyrics used for copy and share, without the spans set on the displayed builder.
     */
    private String hymnLyrics;
    /**
     * The inflated root, needed by ScreenAppearanceHelper after creation; null before
     * onCreateView.
     */
    private View view;

    public UdumoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "211. Udumo (119)\n\nChorus: Udumo, \nudum\u2019alube kuNkulunkulu \nudumo, \nudum\u2019alube kweliphezulu.  (2x) \n\nKube lokuthula, emhlabeni wonke. \n\nEbantwini bakhe, abalentando enhle. \n\nNkosi Nkulunkulu, Nkosi yasezulwini. \n\nNkulunkul\u2019uBaba, wen\u2019odumisekayo. \nSiyakubabaza, siyakwazisa, \nsiyakuguqela. Siyakudumisa, siyakubonga, \nngenxa yobukhosi. Bakh\u2019obukhulu, \nNkosi Jesu Kristu, \nNdodan\u2019ezelwe yodwa. \nNkosi Nkulunkulu, Mvana kaNkulunkulu. \nNdodana kaNkulunkulu, uNkulunkulu uYise. \nWen\u2019osus\u2019izono, izono zomhlaba. \nSihawukele, sihawukele. (2x) \n\nWen\u2019ohlezi kwesokunene, \nsikaNkulunkul\u2019uYihlo. \nZwana ukukhala, ukukhala kwethu. \nNgoba nguwe wedwa, nguwe wedwa oNgcwele, \nnguwe wedw\u2019oyiNkosi. \nUngoPhezu konke, Wena Jesu Kristu \nloMoya oyiNgcwele. \n\nEbukhosini, bukaNkulunkulu, \nuBaba. Amen. (2x) \n\nT. Zondani";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldTypeFaceSpan = new StyleSpan(Typeface.BOLD);
        // "211. Udumo (119)" is 16 characters, so the bold span ends where the heading line does.
        builder.setSpan(boldTypeFaceSpan, 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan italicTypeFaceSpan = new StyleSpan(Typeface.ITALIC);
        // From 18, after the heading and its blank line, up to 97, just after the chorus's "(2x)"
        // marker and before its trailing space; hard-coded, so text edits above 97 need a recount.
        builder.setSpan(italicTypeFaceSpan, 18, 97, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan latinLanguageItalicTypeFaceSpan = new StyleSpan(Typeface.ITALIC);
        // Covers the final 10 characters, the attribution line, counted from the end so the verses
        // can change length without moving it.
        builder.setSpan(latinLanguageItalicTypeFaceSpan, builder.length() - 10, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan((float) 1.3);
        // Scales the heading, the same 0–16 range as the bold span, to 1.3 times normal size.
        builder.setSpan(sizeSpan, 0, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(builder);

        //Enable scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Registration is what routes a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy_hymn and share_hymn items checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once copy or share runs; any other item goes to Fragment's default, which
        // returns false.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called per changed key while registered; the helper gets the key and the stored root
        // view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Matched by the unregister in onPause, which keeps callbacks to the resumed period only.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies saved settings on every resume, so changes made while unsubscribed still show.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // After this no preference change reaches the fragment, so requireContext cannot be called
        // on a detached one.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
