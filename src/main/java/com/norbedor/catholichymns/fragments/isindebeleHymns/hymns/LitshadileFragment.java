/*
 * Shows a hymn with a chorus marked (2x) and ten verses as scrollable text, with a bold, enlarged
 * title and an italic chorus and author line, and lets a long press copy or share its plain
 * lyrics. onCreateView builds both the lyrics field read by the menu handlers and the view field
 * passed to ScreenAppearanceHelper. Preference changes reach the helper only between onResume and
 * onPause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Suppresses the IDE's constant-condition inspection for the whole class.
 */
@SuppressWarnings("ConstantConditions")
public class LitshadileFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;

    /**
     * Plain copy of the lyrics, read later by the copy and share branches; it is set only in
     * onCreateView.
     */
    private String Litshadile;

    public LitshadileFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        Litshadile = "399. Litshadile (606)\n\n" +
                "Chorus: Litshadile, \n" +
                "selihlanganisiwe \n" +
                "litshadile, selinyamanye \n" +
                "Lina lamhla, \n" +
                "Lize lehlukaniswe yikufa.  (2x)\n\n" +
                "1. Kuyisipho sikaNkulunkulu, \n" +
                "ukuba litshade eBandleni. \n\n" +
                "2. Ngizakuba qotho kuwe, \n" +
                "ekuthokozeni lenhluphekweni. \n\n" +
                "3. Ekuguleni lempilweni enhle, \n" +
                "ngizakuthanda ngikuhloniphe. \n\n" +
                "4. UKrist\u2019uyiNhloko yeBandla, \n" +
                "ngokunjalo indoda yinhloko yomfazi. \n\n" +
                "5. Madoda thandan\u2019omkenu, \n" +
                "njengoKristu walithanda iBandla. \n\n" +
                "6. Thandanani lihloniphane, \n" +
                "ukuze liphile impilo enhle. \n\n" +
                "7. Lithandane ekuthokozeni, \n" +
                "lithandane lenhluphekweni. \n\n" +
                "8. Kasiceleni kuNkulunkulu, \n" +
                "ukuba abusise abatshadileyo. \n\n" +
                "9. Uba iNkosi ilinika abantwana, \n" +
                "libakhulise ngesihle. \n\n" +
                "10. S\u2019yamcela uMoya oNgcwele, \n" +
                "kehlele phezu kwenu. \n\n" +
                "T. Banda";

        SpannableStringBuilder hymnBuilder = new SpannableStringBuilder(Litshadile);

        // "399. Litshadile (606)" is 21 characters, so 0 to 21 covers the title and stops before
        // its two newlines.
        hymnBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 23 and its five lines take 21, 18, 26, 14 and 33 characters. "(2x)"
        // ends at 133, so an end of 134 also takes in the first of the two newlines that close the
        // chorus.
        hymnBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 134, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "T. Banda" is 8 characters, so the italic covers only the attribution.
        hymnBuilder.setSpan(new StyleSpan(Typeface.ITALIC), hymnBuilder.length() - 8, hymnBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the same title range to 1.3 times the current text size.
        hymnBuilder.setSpan(new RelativeSizeSpan(1.30f), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(hymnBuilder);
        // Lets the TextView scroll lyrics that are longer than its height.
        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu. onContextItemSelected matches copy_hymn and share_hymn
        // and sends anything else to the Fragment default, which returns false.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), Litshadile);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), Litshadile);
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
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registering, on every resume, so the restore helper sees the view on each
        // return, including after preference changes this fragment missed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
