/*
 * Displays hymn 156, three eight-line verses with no chorus or credit, as a scrollable page whose
 * only styling is a bold, enlarged title. onCreateView stores the lyrics string and inflated
 * layout in fields and registers the text for a long-press menu. Copy and share pass the plain
 * string to Common. While resumed, the fragment listens for shared-preference changes and forwards
 * them, with the stored view, to ScreenAppearanceHelper, and onResume restores the saved
 * appearance when the page returns.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NhliziyoENgcweleKaJesuFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated layout retained for the appearance helper calls made after onCreateView returns.
     */
    private View view;
    /**
     * Unstyled lyrics shared by display, copy and share. Only the TextView gets the span version.
     */
    private String hymnLyrics;

    public NhliziyoENgcweleKaJesuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title spans below use a fixed end of 29 that matches this first line. Changing the
        // title text requires updating it, and an end beyond the string's length makes setSpan
        // throw.
        hymnLyrics = "156. Nhliziyo ENgcwele KaJesu\n\n" +
                "1. Nhliziyo eNgcwele kaJesu, \n" +
                "mthombo wokuthanda konke, \n" +
                "kuwe kuphuma konk\u2019okuhle, \n" +
                "amandla lomusa wonke. \n" +
                "Siyakhuleka kuwe lamhla, \n" +
                "ulithemba lethu kuphela. \n" +
                "Wasihlatshelwa entabeni, \n" +
                "wasus\u2019izono zethu. \n\n" +

                "2. Nhliziyo eNgcwele kaJesu, \n" +
                "uzwe ukukhala kwethu. \n" +
                "Usikhulumele kuYihlo, \n" +
                "asamukele ngomusa. \n" +
                "Wathi wen\u2019usemhlabeni: \n" +
                "wozanini lingabosaba, \n" +
                "beze bonk\u2019abehlulekayo, \n" +
                "bathole ukuphumula. \n\n" +

                "3. Nhliziyo yoMsindisi wethu, \n" +
                "uhlatshelwa thina sonke. \n" +
                "Kwaphum\u2019igazi lamanzi, \n" +
                "bamangaliswa abantu. \n" +
                "Igazi lamanzi athini? \n" +
                "Athi: Nank\u2019amaSakramente: \n" +
                "elinye liyagezisa, \n" +
                "elinye liyasuthisa.";
        // Title in bold and enlarged
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "156. Nhliziyo ENgcwele KaJesu" is 29 chars, so 0 to 29 covers the title up to, but not
        // including, the blank-line newlines.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges exactly the bold range, so the verses keep the base size.
        spannableStringBuilder.setSpan((new RelativeSizeSpan(1.3f)), 0,
                29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Without this, lyrics taller than the TextView could not be scrolled.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu created in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu, whose item ids are the ones handled in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true for copy or share marks the event handled. Other ids are left to the
        // superclass.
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
        // Runs only between onResume and onPause, when view is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must be matched by the unregister in onPause, so callbacks stop while the page is not in
        // the foreground.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies preferences that may have changed while this fragment was paused and not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
