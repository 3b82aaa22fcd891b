/*
 * Shows hymn 405, a two-part piece followed by numbered verses, as styled, scrollable text.
 * onCreateView writes the lyrics into a field, builds a SpannableStringBuilder over them and
 * applies bold, size and italic spans at fixed character offsets. The field's plain text is what
 * the long-press copy and share actions hand to Common. The root view is stored too. The
 * appearance helper restores the page's look on each resume and reapplies it on preference changes
 * heard between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class MariaMusandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view, reused by the appearance helper after creation.
     */
    private View view;
    /**
     * Set in onCreateView; read by the context-menu actions, so it holds the text without spans.
     */
    private String hymnLyrics;

    /**
     * Public empty constructor needed for the framework to recreate the fragment.
     */
    public MariaMusandeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "405. Maria Musande – X. Marimazhira\n\n" +
                "Part 1:\n\n" +
                "M: S/A: Maria Musande\n\n" +
                "V: S/A/T: Imi munotyiwa negehena rosee, \n" +
                "imi munodederwa nasatanii, chibatayi mwana \n" +
                "wenyu uyu ruokoo, muende naye kudenga, \n" +
                "arege kuwana chinomubatabata, \n" +
                "arege kuwana chinomubata munzira\n\n" +
                "B: Munotyiwa negehena rose munotyiwa, \n" +
                "nasatani munotyiwa, mwana wenyu uyu, \n" +
                "muende naye, kudenga arege kuwana, \n" +
                "chinomubatabata arege kuwana, \n" +
                "chinomubata munzira\n\n" +
                "Part 2: \n\n" +
                "S/A/T: Muchitizira naye kudenga, \n" +
                "muchitizira kudenga, \n" +
                "vavengi vasambomuonaa, vasambomuona\n\n" +
                "B: Muende naye, kudenga muende naye kudenga \n" +
                "vavengi vasambomuona vavengi vasambomuona\n\n" +
                "Madetembo:\n\n" +
                "1. Yosefa musande, hoyui...(zita)...\n\n" +
                "2. Imi makatora mwana Yesu, \n" +
                "mukatizira Ijipita nayee, hoyui... \n\n" +
                "3. Muchitizira naye kudenga, hoyui...\n\n" +
                "4. Endai muchiperekedzwa naMariya, hoyui...\n\n" +
                "5. Yosefa endai naavo vosee, vatakumbira \n" +
                "kuti vamuperekedzee, hoyui... \n\n" +
                "6. Mupinde naye kudenga, \n" +
                "kuupenyu husingaperi, hoyui...\n\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // 0–18 is "405. Maria Musande", stopping before " – " at 18–20. Each offset here is a raw
        // count into hymnLyrics, so changing any earlier character moves the span.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The composer name "X. Marimazhira" begins at 21 and is 14 characters, ending at 35.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                21, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading line, 0–35, beneath the bold and italic spans.
        spannableString.setSpan(new RelativeSizeSpan(1.3f),
                0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 35 is the first newline after the heading, so 36–44 covers the second newline plus
        // the 7-character "Part 1:".
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                36, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The remaining italic spans sit further down at counted positions and need recounting
        // whenever a lyric line is edited; an end past the text length makes setSpan throw.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                422, 432, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC),
                613, 625, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(spannableString);
        // Gives the TextView its own scrolling, so the long lyrics can be read in full.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use the unstyled field, not the spannable.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item is left to the default fragment handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key and the stored root view; the listener is only registered
        // between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registering on resume and unregistering on pause keeps notifications to the time the
        // fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Covers any setting changes made while the listener was not registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
