/*
 * Shows one Chishona hymn as styled, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView builds the plain lyrics string, lays bold, italic and size spans
 * over fixed character ranges, and registers the text view for a context menu. The unstyled string
 * stays in a field so the copy and share actions get text without spans. While the fragment is
 * resumed it listens to the default shared preferences and passes each changed key, with the
 * inflated view, to ScreenAppearanceHelper. onResume registers that listener and onPause removes
 * it, and both run after onCreateView has set the view field.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class RudoRwaTenziRukuruFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics filled in onCreateView and read by the copy and share actions; being a String
     * rather than the span builder, what they receive has no bold, italic or size styling.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callbacks, which only run once
     * onCreateView has returned, can hand it to ScreenAppearanceHelper.
     */
    private View view;

    public RudoRwaTenziRukuruFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The header line is the number, the title, a dash and the author credit. Every span
        // offset below counts chars in this exact string, so an edit placed before a span's range
        // moves that styling onto other text.
        hymnLyrics = "878. Rudo RwaTenzi Rukuru – T. R. Nyamba\n" +
                "\n" +
                "M: S/A: Rudo rwaTenzi Rukuru\n" +
                "\n" +
                "V: S/A: Rudo rukuru rwaTenzi, \n" +
                "runoramba ruripo, tsitsi dzake hadziperi,\n" +
                "dzinopamhidzirwa mangwanani ose, \n" +
                "mweya wangu unoti: Tenzi ndiye\n" +
                "mufudzi wangu ndi-chavimba naye.\n" +
                "\n" +
                "B: Rudo rukuru rwaTenzi, runoramba \n" +
                "ruripo --- tsitsi hadziperi,\n" +
                "dzinopamhidzirwa mangwanani ose, \n" +
                "mweya wangu unoti --- Tenzi ndiye\n" +
                "mufudzi wangu ndi-chavimba naye\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndakadanidzira kuna Tenzi ndiri \n" +
                "mugomba rakadzika akandinzwa akati usatya. \n" +
                "Rudo rwaTenzi rukuru\n" +
                "\n" +
                "2. Tenzi makandidzivirira munjodzi \n" +
                "mukadzikinura hupenyu hwangu. \n" +
                "Rudo rwaTenzi rukuru\n" +
                "\n" +
                "3. Ndiani akamboti chinhu ngachiitike, \n" +
                "chikaitika kusatoti Tenzi vatiwo, chiitike. \n" +
                "\n" +
                "4. Ngationgorere nzira dzedu tione \n" +
                "kwadzinotisvitsa tigodzokera kuna Tenzi \n" +
                "\n" +
                "5. Ngatisimudzire moyo yedu pamwe nemaoko \n" +
                "edu kuna Mwari tichiti takatadza \n" +
                "tichiku-pandukirai.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Takurai joko re-enyu muchimirira, \n" +
                "ruponeso rwaTenzi, mu-chi-vimba naye\n" +
                "\n" +
                "B: --- Takurai joko re-enyu --- \n" +
                "ruponeso rwaTenzi, mu-chi-vimba naye\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are char indices with an exclusive end: "878. " is 5 chars and the title 20
        // more, so 0 to 25 bolds the number and title and stops just before the space at index 25.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dash is a single char, so index 25 is a space, 26 the dash and 27 a space; 28 to 40
        // then italicises the 12-char author credit.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 28, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole header, up to but not including its newline at index 40, to 1.3 times
        // the view's text size. It stacks with the bold and italic spans over the same chars.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Later ranges are fixed numbers too; setSpan throws IndexOutOfBoundsException if an end
        // passes the string's length, so shortening the lyrics needs new offsets here and on the
        // next line.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 409, 421, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 874, 1031, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(stringBuilder);
        // Lets the text view scroll its own content by touch when the lyrics are taller than the
        // view.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Takes the inflater from the host activity; requireActivity throws IllegalStateException
        // if the fragment is not attached at that moment.
        MenuInflater inflator = requireActivity().getMenuInflater();
        inflator.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both receive the plain hymnLyrics string and return true to mark the item
        // handled. Any other id goes to Fragment's default, which returns false so the selection
        // can reach other handlers.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        } else {
            return super.onContextItemSelected(item);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while this fragment is registered, that is between onResume and onPause, so
        // the view passed here is the one inflated in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so preference changes made while the fragment is
        // paused do not reach it through this listener.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume, not just the first, so the view goes back through
        // ScreenAppearanceHelper after each return from the paused state.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must name the same default preferences as onResume so that the listener added there is
        // the one removed here.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
