/*
 * Displays hymn 995's lyrics with its heading styled and enlarged, the text scrollable, and a
 * long-press menu for copying or sharing. onCreateView sets up the display and saves the root view
 * and the plain lyrics for the other callbacks. Preference changes are followed only while the
 * fragment is resumed. onResume registers this fragment as listener and applies the stored look,
 * onPause removes it, and each change in between is passed with its key to ScreenAppearanceHelper.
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

public class UmamboHwedengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Raw lyrics kept for the copy and share actions; the styling exists only in the builder given
     * to the TextView.
     */
    private String hymnLyrics;
    /**
     * Root view saved in onCreateView so the appearance helper can find and restyle the page.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "995. Umambo Hwedenga – W. Mudavanhu\n"
                + "\n"
                + "M: S/A: Umambo hwedenga\n"
                + "\n"
                + "V: All: Ndohwepwere ndohwepwere umambo, \n"
                + "umambo hwedenga ndohwepwere \n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Mambo ndimi Makati umambo \n"
                + "hwedenga hwakamisirwa pwere\n"
                + "\n"
                + "2. Ngavauye kwandiri, ngavauye kwandiri\n"
                + "\n"
                + "3. Tauya navo Mambo ndivava vatakabata\n"
                + "\n"
                + "4. Vagamuchirei nhasi vave venyu nguva dzose\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "All: Umambo hwedenga ndohwepwere\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 20 is "995. Umambo Hwedenga": 5 characters of number, 6 for Umambo, a space and 8
        // for Hwedenga.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 20,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 20 to 22, the range 23 to 35 is "W. Mudavanhu"; index 35 is the newline
        // and is excluded.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 35,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full heading line, so title and composer share one size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 35,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Exactly "\nMadetembo:\n": the blank line's newline at 132, the heading at 133 to 142,
        // and its newline at 143.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 132, 144,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from "Chorus:" at 331 to 373, which equals the string's length, so the chorus
        // through its final newline is italic; a larger end would throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 331, 373,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Make the text view scrollable
        textView.setMovementMethod( new ScrollingMovementMethod() );
        // Lets a long press on the lyrics open the floating context menu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // Fills the menu from floating_context_menu using the activity's inflater after the
        // default setup.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each known item returns true once acted on; unknown ids are left to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while registered in the resumed state, so requireContext succeeds and view
        // is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register the listener while the fragment is in the foreground
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies the saved appearance on every resume, because no callback arrived while the
        // listener was removed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister the listener when the fragment is paused
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the registration in onResume, so paused pages do not react to preference
        // changes.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
