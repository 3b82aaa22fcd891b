/*
 * Shows hymn 569 in the shared hymn layout. onCreateView styles the title line, a later heading
 * and the closing chorus of a fixed string, puts the result in a scrollable TextView and registers
 * that view for a copy/share menu. The plain string and root view are kept in fields for the menu
 * handlers and ScreenAppearanceHelper. onResume adds the preference listener and onPause removes
 * it.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariKotamirai2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root that ScreenAppearanceHelper receives from the preference callback and from
     * onResume.
     */
    private View view;
    /**
     * Unstyled lyric text. It is what the copy and share actions send.
     */
    private String hymnLyrics;

    /**
     * The framework needs this public no-argument constructor to re-create the fragment.
     */
    public MwariKotamirai2Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // TextView containing hymn lyrics
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every offset used below is a character index into this literal. The dash and each
        // newline are single characters.
        hymnLyrics = "569. Mwari Kotamirai – N. Vale\n" +
                "\n" +
                "M: Mwari kotamirai\n" +
                "\n" +
                "V: S/A: Kutiyamura muchimbidzike kutizorodza\n" +
                "\n" +
                "B: Mwari muchimbidzike kutizorodza\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ini ndiri ruponeso rworudzi ndizvo zvinotaura Mambo\n" +
                "\n" +
                "2. Ngavachemere kwandiri munhamo dzose \n" +
                "ndinoda kuvanzwa nokuva Mwari wavo narini\n" +
                "\n" +
                "3. Terera mitemo yangu iwe rudzi rwangu\n" +
                "\n" +
                "4. Kana ndichidana kuna Mwari Mambo achandiponesa-a \n" +
                "\n" +
                "5. Kandira mutoro wako pamusoro paMambo iye achakusimbisa-a \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Zarura-a nzeve dzako kumanzwi omuromo wangu\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Title to bold, composer to italic, heading enlarged
        StyleSpan boldSpan1 = new StyleSpan(Typeface.BOLD);
        // "569. " is 5 characters and the 15-character title follows, so end 20 stops before the
        // space ahead of the dash.
        spannableStringBuilder.setSpan(boldSpan1, 0, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicsSpan1 = new StyleSpan(Typeface.ITALIC);
        // Space, dash and space sit at 20 to 22. The 7-character composer name then fills 23 to
        // 29, so the end is 30.
        spannableStringBuilder.setSpan(italicsSpan1, 23, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan1 = new RelativeSizeSpan(1.3f);
        // Enlarges indices 0 to 30 by 1.3 over the bold and italic spans. The newline at 30 is
        // excluded.
        spannableStringBuilder.setSpan(relativeSizeSpan1, 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Verses heading and chorus to italic
        StyleSpan italicsSpan2 = new StyleSpan(Typeface.ITALIC);
        // Hand-counted like the title ranges. An edit to any earlier line moves it, so it must be
        // recounted.
        spannableStringBuilder.setSpan(italicsSpan2, 133, 145, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicsSpan3 = new StyleSpan(Typeface.ITALIC);
        // The last range in the text. If the lyrics are shortened so that 499 passes the string's
        // length, setSpan throws IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(italicsSpan3, 441, 499, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Makes the TextView scroll text that overflows its height.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register TextView for the floating context menu
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Populates the menu passed in for each long-press on the registered TextView, using the
        // activity's inflater.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share return true once their helper is called. Other ids fall back to the
        // superclass.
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
        // Any key changed in the default preferences arrives here only between onResume and
        // onPause, so requireContext has an attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Add listener for when user changes screen appearance preference
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Called after registering on each resume, so preference edits made while paused still
        // have a step that runs for them.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stop listening for user screen preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
