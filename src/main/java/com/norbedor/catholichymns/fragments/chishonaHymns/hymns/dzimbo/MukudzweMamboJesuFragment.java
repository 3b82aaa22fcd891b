/*
 * Shows hymn 463 as styled, scrollable text and offers copy and share in a long-press menu.
 * onCreateView inflates the shared hymn layout, builds the lyrics, adds spans at fixed offsets and
 * keeps the plain string and the root view. The copy and share handlers and the preference
 * callbacks use those two fields later. Preference changes are followed only while the fragment is
 * resumed, and the saved appearance is reapplied on each resume.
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
 * No. 463
 */
public class MukudzweMamboJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain lyrics from onCreateView; copy and share send this string, without spans. It is null
     * until the view is created.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept so the preference callbacks can restyle the page later.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span ranges below index chars of this string, so edits before them shift the styled
        // text.
        hymnLyrics = "463. Mukudzwe Mambo Jesu – R. D. Chikuni\n\n" +

                "M: S/A: Mukudzwe Mambo Jesu Mwanakomana waMwari\n\n" +

                "V: S/A: Nguva dzose kana tichiita mupiro wedu-u, \n" +
                "nokugamuchira mabiko enyu matsvene, \n" +
                "tinogoveraniswa nohupenyu hwenyu, \n" +
                "hupenyu-u hwaMwari \n\n" +

                "B: Nguva dzose kana tichiita mupiro mukuruhu, \n" +
                "nokugamuchira mabiko enyu matsvene --- \n" +
                "tinogoveraniswa hupenyu hupenyu-u hwaMwari\n\n" +

                "Madetembo:\n\n" +

                "1. Jesu imi munotida norudo rusingaperi\n\n" +

                "2. Imi Mwanakomana waMwari mupenyu mukudzwe, \n" +
                "mukudzwe Mambo. \n\n" +

                "3. Kristo mununuri wenyika nomuponesi wedu-u, \n" +
                "muponesi wed-u\n\n" +

                "Chorus:\n\n" +

                "S/A: Nhasizve matipa zvokudya izvi zvoupenyu-hu. \n" +
                "Simbisai zvakanaka zviri mukati medu. \n" +
                "Simbisai zvakanaka zviri mukati medu-u \n" +
                "muparadze zvakaipa-a.\n\n" +

                "B: Nhasizve matipa zvokudya izvi zvoupenyu-hu. \n" +
                "Simbisai zvakanaka simbisai zvakanaka mukati \n" +
                "medu-u muparadze zvakaipa-a.\n";

        // Spans go on the builder's copy, leaving hymnLyrics plain.
        Spannable str = new SpannableStringBuilder(hymnLyrics);

        // v  main number and title  v
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "463. " and the three title words end at 24; " – " fills 24-26 with a single-char dash,
        // so the author credit runs from 27 to the exclusive end 40.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 27, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // These ranges are fixed char offsets too; SpannableStringBuilder throws
        // IndexOutOfBoundsException for an end past the text length, so cutting lyrics text
        // requires moving them first.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 363, 375, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 543, 828, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTv.setText(str);
        // Lets the TextView scroll its own content by touch.
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu from onCreateContextMenu.
        registerForContextMenu(hymnLyricsTv);

        return view;
    }

    /**
     * Fills the long-press menu from the shared resource; its items are matched by id in
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true consumes the selection.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other id is left to the base class.
        return super.onContextItemSelected(item);
    }

    /**
     * Called only while registered, from onResume to onPause, so requireContext() is safe to call;
     * the key tells the helper which one setting changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Listening starts before the restore, so settings changed while paused are applied when the
     * fragment returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Mirrors onResume, so the listener is added and removed once per resume and pause pair.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
