/*
 * Renders one hymn in a scrollable text view with styled headings, and gives it a long-press menu
 * for copying or sharing. onCreateView creates the lyrics, saves the plain text in hymnLyrics and
 * the layout in view, and applies spans at hard-coded offsets. Context-menu selections read
 * hymnLyrics, and preference events pass view to ScreenAppearanceHelper. Preference listening
 * starts in onResume and stops in onPause, and the stored appearance is restored on each resume.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class NdiyeMupristeWeduMukuruFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics, set in onCreateView; copy and share send this text without the on-screen
     * styling.
     */
    private String hymnLyrics;
    /**
     * Inflated layout kept for the appearance helper calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;

    public NdiyeMupristeWeduMukuruFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below are counted character by character against this literal, so text changes
        // require recounting them.
        hymnLyrics = "774. Ndiye Mupriste Wedu Mukuru – M. Kanene\n" +
                "\n" +
                "M: Ndiye --- mupriste wedu mukuru\n" +
                "\n" +
                "V: S/A: Ngaakudzwe-he ngaakudzwe-he \n" +
                "mupriste wedu mukuru ngaakudzwe iye \n" +
                "\n" +
                "B: Mupriste wedu mukuru iye anouya \n" +
                "ndiye anouya muzita raMambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari muna masimba ose \n" +
                "\n" +
                "2. Ipai muranda wenyu uyu \n" +
                "\n" +
                "3. Neboka rake rose\n" +
                "\n" +
                "4. Mweya woruponeso rwenyu \n" +
                "\n" +
                "5. Atitungamirire tose \n" +
                "\n" +
                "6. Kumifaro isingaperi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mupriste wedu mukuru anouya \n" +
                "muzita raMambo ngaakudzwe iye \n" +
                "\n" +
                "B: Mupriste wedu mukuru anouya \n" +
                "iye anouya muzita raMambo\n";

        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        // 0–31 is "774. Ndiye Mupriste Wedu Mukuru": 5 for the number and 26 for the title words.
        spannableHymnLyrics.setSpan(boldStyleSpan,0, 31,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        StyleSpan italicStyleSpan = new StyleSpan(Typeface.ITALIC);
        // 34–43 covers the 9 characters of "M. Kanene", skipping the space, dash and space at
        // 31–33.
        spannableHymnLyrics.setSpan(italicStyleSpan, 34,43,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges title and composer by 1.3 together, ending at 43 before the newline.
        spannableHymnLyrics.setSpan(relativeSizeSpan,0, 43,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 219–231 is the blank line's newline, "Madetembo:" and the following newline.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 219,231,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 386–520 starts at the newline before "Chorus:" and runs to the end of the 520-character
        // text, italicizing the whole chorus.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 386,520,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsView.setText(spannableHymnLyrics);
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());
        // Makes the lyrics view open the context menu on long press.
        registerForContextMenu(hymnLyricsView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share entries matched by id in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for the two handled ids so the selection is consumed; others return the
     * superclass result.
     */
    @Override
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the changed key on to the helper along with the saved layout.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening only while resumed; onPause undoes this registration.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
