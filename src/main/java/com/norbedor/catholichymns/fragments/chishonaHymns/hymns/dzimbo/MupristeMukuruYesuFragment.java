/*
 * Shows one Shona hymn, including a chorus, as styled scrollable text whose words can be copied or
 * shared from a long-press menu. onCreateView writes the lyrics, marks the header, the Madetembo
 * label and the chorus with spans at hard-coded offsets, and keeps the root view and the plain
 * lyrics in fields. The menu handlers use the lyrics field. onResume registers the preference
 * listener and restores the saved look through ScreenAppearanceHelper, and onPause removes the
 * listener again.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

public class MupristeMukuruYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the lyrics without spans, so copy and share receive plain text.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, reused by onResume and the preference listener to apply
     * appearance settings.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        @SuppressLint("WrongViewCast") TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Each span offset below is a character index into this string; the header line alone, up
        // to its closing parenthesis, is 62 characters long.
        hymnLyrics = "484. Mupriste Mukuru Yesu – Sr. Theresa Nyamadzawotanda (PBVM)\n\n" +
                "M: Mupriste mukuru Yesu\n\n" +
                "V: S/A: Yesu mupriste mukuru, munozvipira \n" +
                "paAritari – munozvipira paAritari – \n" +
                "kuti isu tirege kuzorasikirwa\n\n" +
                "B: Mupriste mukuru --- munozvipira --- \n" +
                "munozvipira paAritari – Kuti isu \n" +
                "tirege kuzorasikirwa\n\n" +
                "Madetembo:\n\n" +
                "1. Yesu mununuri wedu makatitamburira \n" +
                "kuti tinunurwe kurushambwa\n\n" +
                "2. Yesu muponesi wedu, makatifira norupfave, \n" +
                "kundotenga mweya yedu, neropa rakakosha\n\n" +
                "3. Yesu mununuri wedu, makakunda rufu norutadzo, \n" +
                "kuti tiwane rupenyu rusina mugumo\n\n" +
                "Chorus:\n\n" +
                "All: Mwoyo waYesu tarirai, vapriste venyu nengoni, \n" +
                "ngavacheneswe vasantiswe mumwoyo wenyu musande, \n" +
                "nokuti basa ravose ndiro serenyu narini\n";
        SpannableStringBuilder textFormattedHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 0 to 25 covers "484. " and the three title words with two spaces: 5 + 8 + 1 + 6 + 1 + 4.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Bold for H1 heading
        // Starts at 28, after the spaced dash at 25 to 27, and takes the 34 characters through the
        // closing parenthesis.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 28, 62, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Italic for sub-heading
        textFormattedHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 62, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Heading is 1.3 times larger than the rest of desc

        // A 12-character range at 295 that shifts whenever text before it is edited.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 295, 307, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Italic for Madetembo heading

        // Italicises 150 characters from 546; the lyrics must stay at least 696 characters long or
        // setSpan throws.
        textFormattedHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 546, 696, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Italic for Chorus inline


        hymnLyricsTextView.setText(textFormattedHymnLyrics);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsTextView);


        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Inflates floating_context_menu into the long-press menu, supplying the copy_hymn and
        // share_hymn items tested below.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();

        // Returns true after copying or sharing so the selection counts as handled.
        if (id == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (id == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);

    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPref.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance each time the page resumes, covering changes made while
        // no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the register call in onResume; without it this fragment would keep receiving
        // changes after it pauses.
        sharedPref.unregisterOnSharedPreferenceChangeListener(this);

    }
}
