/*
 * Displays one hymn. onCreateView inflates the shared hymn layout, builds a span-styled copy of a
 * hard-coded lyrics string using fixed character offsets, shows it in a scrolling TextView, and
 * registers that view for a long-press copy or share menu. The root view and plain lyrics are kept
 * in fields for later callbacks. While resumed, preference changes are routed to
 * ScreenAppearanceHelper against that root.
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

public class KutiMuveVamweNaTenziFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set by onCreateView and later passed to ScreenAppearanceHelper from onResume and the
     * preference callback.
     */
    private View view;
    /**
     * Plain copy of the lyrics used for copy and share, so the span formatting is not exported.
     */
    private String hymnLyrics;

    /**
     * The framework re-creates the page through this public no-argument constructor.
     */
    public KutiMuveVamweNaTenziFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Worked example: "237. Kuti Muve Vamwe NaTenzi" has 28 characters, so the bold range 0–28
        // is the title. " – " fills 28–31, and "K. Chiungano" (12 characters) takes 31–43, the
        // composer italic range. Every offset depends on the exact text before it.
        hymnLyrics = "237. Kuti Muve Vamwe NaTenzi" + " – K. Chiungano" + "\n\n" +
                "M: Kuti muve-e vamwe naTenzi" + "\n\n" +
                "V: S/A: Saka chiurayai mabasa apasi pano" + " \n" +
                "anoti ruvengo nokufungidzirana zvinhu" + " \n" +
                "izvozvi zvinounza kutsamwa kwaMwari" + "\n\n" +
                "B: Saka chiurayayi mabasa apasi pano – \n" +
                "unzenza" + " – nokufungidzirana noruchiva \n" +
                "ndizvo zvinounza kutsamwa kwaMwari" + " \n\n" +
                "Madetembo:" + "\n\n" +
                "1. Hasha neshungu nepfini chibvisai izvi mamuri" + "\n\n" +
                "2. Makuhwa nokureverana nhema chibvisai izvi mamuri" + " \n\n" +
                "3. Imi zviitei vanhu vanodikanwa na Nyadenga" + "\n\n" +
                "4. Vanhu vakaruramiswa vanodikanwa naNyadenga" + " \n\n" +
                "Chorus:" + "\n\n" +
                "S/A: Imi ivai vanhuu vane chimiro \n" +
                "chakakodzera vanhuu vakasarudzwa naMwari" + " \n\n" +
                "B: --- Ivai vanhu vane chimiro chakakodzera \n" +
                "vanhu vakasarudzwa naMwari" + "\n";

        //Text lines starting with the specified style
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and title
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //Composer
        str.setSpan(new StyleSpan(Typeface.ITALIC),
                31, 43, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Enlarges the heading 0–43 by 1.3. The range ends before the newline, so the following
        // blank line stays at normal size.
        str.setSpan(new RelativeSizeSpan((float) 1.3), 0, 43, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //Special lines
        str.setSpan(new StyleSpan(Typeface.ITALIC),
                307, 320, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC),
                516, 675, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Two body ranges are italic, 307–320 and 516–675. Text between them stays upright, and an
        // end beyond the string length would make setSpan throw IndexOutOfBoundsException.
        hymnTextView.setText(str);
        // Lets the TextView scroll its lyrics by touch.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Sends long presses on the lyrics to onCreateContextMenu, which supplies the copy and
        // share items.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Compares against the two ids from the floating menu. Returning true ends dispatch, and
        // other items go to the superclass, which by default returns false.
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
        // Only reached while registered, between onResume and onPause. The changed key tells the
        // helper which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister call in onPause, so only a resumed page receives preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Writes made while the page was paused were not delivered, so each resume passes the view
        // to the helper again after registering.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops callbacks before the fragment can detach, where requireContext would throw
        // IllegalStateException.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
