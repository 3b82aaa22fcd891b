/*
 * Displays hymn 291 as styled, scrollable text, with a long-press menu to copy or share the lyrics
 * and page appearance following the default SharedPreferences. onCreateView builds the spanned
 * text, keeps the inflated root in view and registers the text view for the context menu, whose
 * handlers reuse hymnLyrics. Only while resumed does the fragment listen for preference changes,
 * passing each one and the stored root to ScreenAppearanceHelper.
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

/** @noinspection deprecation*/
public class MamboKanaMotirangaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    /**
     * Unstyled lyrics from onCreateView; copy and share send this plain string, not the spanned
     * text.
     */
    private String hymnLyrics;
    /**
     * Inflated root stored for ScreenAppearanceHelper calls on resume and on preference change;
     * null until onCreateView runs.
     */
    private View view;

    public MamboKanaMotirangaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below count characters in this exact string, so an edit before a styled
        // part shifts the styling, and an end beyond the length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyrics =  "291. Mambo Kana Motiranga – T. Taruvinga\n" +
                "\n" +
                "M: Mambo kana motiranga tinzwireiwo tsitsi\n" +
                "Kana motiranga tinzwireiwo tsitsi\n" +
                "\n" +
                "V: S/A: Kana motiranga Mambo tinzwireiwo \n" +
                "tsitsii – Mamboo kana --- motirangaa \n" +
                "Mambo tinzwireiwo tsitsi\n" +
                "\n" +
                "B: Mambo tinzwireiwoo – tinzwireiwo tsitsii \n" +
                "Mamboo --- Mambo tinzwireiwo-o tsitsi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo ndakanzwa mashoko enyu ndikatya\n" +
                "ndakarangarira mabasa enyu-u ndikavhunduka,\n" +
                "kana motiranga\n" +
                "\n" +
                "2. Umambo hwenyu hwakapararira kwoose \n" +
                "nyika izere nokurumbidzwa kwenyu, \n" +
                "kana motiranga\n";

        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // 0 to 25 is "291. Mambo Kana Motiranga"; a space, the one-character dash and a space fill
        // 25 to 27, so the credit starts at 28.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 28 to 40 is the name credit, ending at the first newline at 40.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 28, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title line to 1.3 times normal size, leaving out its newline at 40.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 308 is the newline ending the last "B:" line and 309 the blank line, so the italic
        // covers the "Madetembo:" heading at 310 to 319 and ends after it.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 308, 320, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Lets the TextView scroll its own text when it outgrows the view.
        textView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The ids inflated here are the ones onContextItemSelected tests.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each recognised id returns true to consume the selection; other ids fall through to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while registered, from onResume to onPause, so requireContext has an
        // attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering only while resumed keeps preference changes made while the page is paused
        // from reaching onSharedPreferenceChanged.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the same default preferences used in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
