/*
 * Builds and shows the formatted lyrics of one hymn, with voice-marked parts, numbered verses and
 * a chorus, and supports copying or sharing them from a long-press menu. Formatting relies on
 * spans at fixed character offsets into the lyrics literal. The plain string and root view are
 * stored in fields for use by the menu and preference callbacks. Appearance preferences are
 * restored on each resume and watched until the next pause.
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
import android.view.MenuInflater;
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

public class MweyaWanguUnopemberereraMamboFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view needed by the appearance helper; set only by onCreateView.
     */
    private View view;
    /**
     * Plain lyrics passed to copy and share, with none of the spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "665. Mweya Wangu Unopembererera Mambo – R. Zinyohwera\n\n" +
                "M: S/A: Mweya wangu unopemberera Mambo\n\n" +
                "V: S/A: Nomoyo wangu wose-e unopemberera \nMwarii ndinorumbidza Mambo muponesi wangu\n\n" +
                "B: Nomoyo wanguu mweya wangu unopemberera \nini Mambo muponesi wangu\n\n" +
                "Madetembo:\n\n" +
                "1. Nokuti wakatarisa netsiye nyoro \nnetsiye nyoro-o muranda wake \n\n" +
                "2. Samasimba wakandiitira zvinhu \nzvikuru zita rake rinoera \n\n" +
                "3. Anonzwira tsitsi avo vanomutya-a \nkubvira chizvarwa nechizvarwa \n\n" +
                "Chorus:\n\n" +
                "S/A: Ndinopemberera-a ndinopemberera \nMwarii marudzi ose achanditi munatswi\n\n" +
                "B: Ndinopemeberea-a ini kubvira zvino \nachanditi munatswi\n";
        // Offsets below count characters in this literal exactly. After any edit, recount them,
        // since setSpan throws if an end exceeds the text length.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // title and composer
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Worked offsets: "665. Mweya Wangu Unopembererera Mambo" is 37 characters (bold 0–37). "
        // – " occupies 37–39, and "R. Zinyohwera", 13 characters, occupies 40–53.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 53,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3× size spans 0–53, so the whole heading line is enlarged.
        spannableStringBuilder.setSpan(new RelativeSizeSpan((float) 1.3), 0, 53,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        // verses heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 247, 259, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 458, 602, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The two italic ranges set above are the 12-character verses heading, as long as
        // "Madetembo:" plus two line breaks, and the chorus range 458–602, which holds both the
        // S/A and B chorus parts.
        lyricsView.setText(spannableStringBuilder);
        // Allows scrolling inside the TextView for lyrics longer than its height.
        lyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Long press on the lyrics routes to onCreateContextMenu.
        registerForContextMenu(lyricsView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws IllegalStateException if the fragment is detached when the menu
        // opens.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both known ids consume the event with true; other ids defer to the superclass.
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
        // Live update path: the helper gets the changed key and the cached view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the removal in onPause, so the listener never outlives the resumed state.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored appearance on each resume, covering changes missed while not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Ends live preference updates until the next onResume.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
