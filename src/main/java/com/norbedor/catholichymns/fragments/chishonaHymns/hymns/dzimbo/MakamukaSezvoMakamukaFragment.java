/*
 * Presents one hymn, with a long call-and-response section and five verses, as formatted,
 * scrollable text. The lyrics live in one string field. onCreateView styles it with spans whose
 * start and end indexes are fixed numbers, so the string and the numbers must change together. The
 * inflated root is kept so ScreenAppearanceHelper can restore the look in onResume and update it
 * on each preference change. Those change callbacks arrive only while resumed, because the
 * fragment registers in onResume and unregisters in onPause. A long-press menu on the lyrics
 * offers copy and share of the plain text.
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

// Dzimbo No. 271
public class MakamukaSezvoMakamukaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and passed to ScreenAppearanceHelper from onResume and from preference
     * changes.
     */
    private View view;
    /**
     * The text copied or shared; it carries none of the spans built below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "271. Makamuka Sezvo Makamuka – A. Shamu Maurunge\n" +
                "\n" +
                "M: Makamuka\n" +
                "\n" +
                "V: All: Sezvo makamuka\n" +
                "\n" +
                "M: Makamuka\n" +
                "\n" +
                "V: All: Pamwe naKristo, \npamwe naKristo\n" +
                "\n" +
                "M: Tsvagai\n" +
                "\n" +
                "V: All: Tsvagai, tsvagai\n" +
                "\n" +
                "M: Tsvagai\n" +
                "\n" +
                "V: All: Zvokumusoro, \nzvokumusoro\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Kristo hwayana yedu yaMwari \nyakapirwa pamusana pedu\n" +
                "\n" +
                "2. Muri vapiriri vatsvene, kuti \nmugamuchidze mupiro kuna Mwari \n" +
                "\n" +
                "3. Ngatirurame murupenyu rwedu \nkuti tifadze Mwari\n" +
                "\n" +
                "4. Takamuka pamwe chete naYesu, \nngatitize kurutadzo tigogara zvakanaka \n" +
                "\n" +
                "5. Musakanganwe kubatsirana, \nnokuti makapiwa ruponeso rwenyu \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "M: Tsvagai\n" +
                "\n" +
                "V: All: Tsvagai, tsvagai\n" +
                "\n" +
                "M: Tsvagai\n" +
                "\n" +
                "V: All: Zvokumusoro, zvokumusoro\n";
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 28 is "271. Makamuka Sezvo Makamuka". The composer credit starts at 31, after " –
        // ", and ends at 48, where the first newline is.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the first line, 0 to 48, 1.3 times the normal size.
        stringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 225 is the blank line after the last opening "zvokumusoro" and 238 the start of verse 1,
        // so the span holds the "Madetembo:" heading and the newlines around it.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 225, 238, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 550 is the blank line after verse 5. From there the span runs through "Chorus:" and its
        // four M/V lines up to 643, the exact length of hymnLyrics. This makes the whole chorus
        // italic; removing any text would push 643 out of range and setSpan would throw.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 550, 643, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(stringBuilder);
        // Without this movement method, the TextView would not scroll text taller than itself.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view into the fragment's context-menu callbacks below.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Builds the long-press menu from floating_context_menu.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Matches the item id against copy_hymn, then share_hymn. Either one returns true after
     * calling Common with the plain lyrics; other ids return the superclass result.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Forwards each changed key to the helper along with the stored root view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Listening starts here, and the helper reapplies the saved appearance, covering changes made
     * while the fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Stops preference callbacks, which rely on requireContext and the view, once the fragment
     * leaves the resumed state.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
