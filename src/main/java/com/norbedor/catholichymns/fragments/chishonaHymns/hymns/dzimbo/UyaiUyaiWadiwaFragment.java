/*
 * Shows one hymn as styled, scrollable text and offers copy and share from a long-press menu.
 * onCreateView inflates the shared hymn layout, builds the lyrics, styles them with spans at fixed
 * character offsets, and keeps the root view and the plain lyrics in fields. The menu handler
 * passes the plain string to Common. onResume and the preference listener pass the stored view to
 * ScreenAppearanceHelper.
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

/**
 * A simple {@link Fragment} subclass.
 */

public class UyaiUyaiWadiwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is kept so appearance changes that arrive after onCreateView
     * can still reach it, and it stays null until onCreateView has run.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share read this String, so the spans built below are never handed
     * on.
     */
    private String hymnLyrics;

    /**
     * The fragment manager recreates fragments through this no-argument constructor, which is why
     * the hymn content is built in onCreateView.
     */
    public UyaiUyaiWadiwaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // Every span offset below counts characters in this exact text, and the dash after the
        // title counts as one character. Editing any words ahead of a span shifts it, and an end
        // past the text length makes setSpan throw IndexOutOfBoundsException.
        hymnLyrics =
                        "1033. Uyai Uyai Wadiwa – T. Sample\n\n" +
                        "M: S: Uyai uyai wadiwa\n\n" +
                        "Kudavira & Chorus:\n\n" +
                        "S/A: Kunesu ona tinochemera Yesu \nwadiwa pasi pose hapana \nkugarika-ha uyai uyai wadiwa\n\n" +
                        "B: --- Wadiwa ona tinochemera \nkugarikaha-ha hapana \nkugarika-ha uyai wadiwa\n\n" +
                        "Madetembo:\n\n" +
                        "1. Ndizvo tinochemera uyai Yesu \nchimbidzai. Uyai uyai wadiwa \n\n" +
                        "2. Yesu kana tatadza tiregererei\ntapfidza. Uyai uyai wadiwa\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // The range 0 to 22 is "1033. " (6 characters) plus "Uyai Uyai Wadiwa" (16), so only the
        // number and the title are bold.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Space, dash and space sit at 22 to 24, so 25 to 34 is the nine characters after the
        // dash.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 25, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line (0 to 34) so the title and the italic name both show 1.3
        // times larger.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 59 is the newline just before "Kudavira & Chorus:", and 258 falls after the first
        // newline of the Madetembo heading. The part sections and that heading are italic, and the
        // numbered verses stay upright.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 59, 258, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(str);

        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(
            @NonNull ContextMenu menu,
            @NonNull View v,
            @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Fills the menu from the floating_context_menu resource, whose item ids
        // onContextItemSelected matches.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true marks the item as handled.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other id goes to the base class, which reports it as not handled.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(
                requireContext(),
                view,
                sharedPreferences,
                key
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences appearanceSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so the listener's requireContext call runs only
        // while the fragment is resumed and attached.
        appearanceSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the screens appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(
                requireContext(),
                view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences appearanceSharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops delivery while paused. A change made in the meantime is applied by the restore
        // call in the next onResume.
        appearanceSharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
