/*
 * Presents one hymn, held as a single lyric string, in a scrolling TextView. The string is styled
 * with spans at hard-coded offsets, and a long press opens a menu whose copy and share items hand
 * the plain string to Common. Preference changes reach ScreenAppearanceHelper only while the
 * fragment is resumed, and onResume reapplies the stored look to the saved root view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class YesuMakanakisaImiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    private View view;

    public YesuMakanakisaImiFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView dzimboText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Assigned to the field rather than a local so the menu actions can reach the same text
        // later.
        hymnLyrics = "1147. Yesu Makanakisa Imi – Sr. Ruth Gandiwa (HLMC)\n\n" + "M: S: Yesu Makanakisa imi\n" + "Yesu makanakisa\n\n" + "V: S/A: Huyai huyai mutisunungure, \n" + "takanyengedzwa nadhiyabhore, \n" + "takaita zvakaipa huyayi \n" + "mutisunungure\n\n" + "B: Huyaayi mutisunungure – \n" + "nyengedzwa dhiyabhore \n" + "zvakaipa huyayi mutisunungure\n\n" + "Madetembo:\n\n" + "1. Takamutsa hasha dzenyu, \n" + "takanyengedzwa nadhiyabhore \n\n" + "2. Takaita zvakaipa, \n" + "takasuwai chingo chakare\n\n" + "Chorus:\n\n" + "S/A: Huyai huyai huuyaayii mutinunure \n\n" + "B: Huyaa-i huuya-a-i mutinunure\n";

        SpannableStringBuilder dzimboTextSpanLyrics = new SpannableStringBuilder(hymnLyrics);

        // This title has one more word, so the bold runs 0 to 25: "1147. Yesu Makanakisa" is 21
        // characters, plus " Imi" at 21 to 24.
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 25,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Begins after " – " at 25 to 27 and covers the 23-character credit, ending at 51, where
        // the first newline sits.
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 28, 51,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Scaling 0 to 51 enlarges the title and credit together by 1.3 times.
        dzimboTextSpanLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 51,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses heading
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 283, 295,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        dzimboTextSpanLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 400, 483,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        dzimboText.setText(dzimboTextSpanLyrics);

        dzimboText.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(dzimboText);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates through the host activity's MenuInflater. requireActivity throws
        // IllegalStateException if the fragment has no host.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true after copy or share to mark the item handled. Other ids are passed to the base
     * class.
     */
    public boolean onContextItemSelected(@NonNull MenuItem item) {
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

    /**
     * Receives the changed key, so the helper can react to that setting alone. The listener is
     * registered only while the fragment is resumed.
     */
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Applies the saved appearance each time the page comes back, covering changes made while
        // the listener was removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
