/*
 * Shows one hymn as scrollable text with a styled title and heading, and lets a long press copy or
 * share the words. onCreateView builds the lyrics, styles a copy of them with spans at fixed char
 * offsets, and stores the plain string and the root view in fields. The plain string feeds the
 * menu actions. The root view goes to ScreenAppearanceHelper on each resume and, while the
 * fragment is resumed, on each default preference change.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboChimbidzaiKuzotibatsiraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics handed to copy and share; null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Root view that onResume and onSharedPreferenceChanged pass to ScreenAppearanceHelper; set in
     * onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count chars of this exact string, so any edit shifts every offset
        // after it.
        hymnLyrics = "283. Mambo Chimbidzai Kuzotibatsira – K. P. Dandarwa\n" +
                "\n" +
                "M: Mambo\n" +
                "\n" +
                "V: All: Chimbidzai kuzotibatsira\n" +
                "\n" +
                "M: Mwari\n" +
                "\n" +
                "V: All: Chimbidzai mutinunure\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Itai kuti vanyare nokudzimaidzwa, \n" +
                "avo vanoda kuparadza rupenyu rwangu.\n" +
                "\n" +
                "2. Itai kuti vanofarira nhamo dzangu \n" +
                "vadzokere kwavabva, vazere neyaradzi.\n" +
                "\n" +
                "3. Vadzokesei vadzimaidzwa, avo vanonditi, \n" +
                "tsvatu waro, tsvatu waro.\n" +
                "\n" +
                "4. Asi avo vose vanokutsvagai, itai kuti \n" +
                "vapembere norufaro nokufaririsisa munemi.\n" +
                "\n" +
                "5. Itai kuti avo vanoda rubatsiro rwenyu \n" +
                "vagaroti, Mwari ngaarumbidzwe. \n" +
                "\n" +
                "6. Ndibatsirei, Mwari, inika murombo \n" +
                "wakanetsekana.\n" +
                "\n" +
                "7. Ndimi muyamuri wangu, mununuri \n" +
                "wangu chimbidzai, musanonoke.\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // Ends are exclusive: "283. " fills 0–4 and "Mambo Chimbidzai Kuzotibatsira" fills 5–34,
        // so bold stops at 35. An end past the string's length makes setSpan throw.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dash is one char, so " – " is 35–37 and "K. P. Dandarwa" is 38–51.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 38, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the title up to its newline at 52 and draws it 1.3 times the TextView's size.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 52, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The preceding lines fill 0–138, so "Madetembo:" starts at 139; the end at 150 also takes
        // in its newline.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 139, 150, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spannableString);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Both actions get the unstyled hymnLyrics; other ids go to the superclass, which returns
        // false.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restoring right after registering means settings changed while the page was paused show
        // up when it returns.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume, so a paused fragment gets no callbacks that call
        // requireContext.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
