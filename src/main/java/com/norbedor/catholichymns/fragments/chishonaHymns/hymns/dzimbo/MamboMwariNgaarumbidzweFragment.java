/*
 * Shows hymn 311 as scrollable styled text and offers copy and share actions from a long-press
 * menu. onCreateView builds the long hymnLyrics string, wraps it in a SpannableStringBuilder, and
 * adds spans at hard-coded character indices: a bold title, an italic composer, an enlarged first
 * line and two italic ranges further on. The styled copy is shown in the layout's TextView, while
 * the plain string stays in a field for the clipboard and sharing. The inflated view is also kept
 * so that ScreenAppearanceHelper can restore the saved look in onResume and apply changes reported
 * to the listener. That listener is registered with the default SharedPreferences in onResume and
 * unregistered in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 *311. Mambo Mwari Ngaarumbidzwe
 */
public class MamboMwariNgaarumbidzweFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView; the appearance helpers in onResume and
     * onSharedPreferenceChanged act on it, so they depend on onCreateView having run.
     */
    private View view;
    /**
     * The text as plain characters; all styling is on the builder built from it.
     */
    private String hymnLyrics;

    public MamboMwariNgaarumbidzweFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot false, because the framework adds the returned view to the container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // 311. Mambo Mwari Ngaarumbidzwe
        hymnLyrics = "311. Mambo Mwari Ngaarumbidzwe \u2013 W. C. Ringisai\n\n"+

                "M: Mambo Mwari ngaarumbidzwe\n\n" +

                "V: S/A: Mambo Mwari ngaarumbidzwe\n" +
                "nokuti wakashanyira wakashanyira\n" +
                "vanhu vake-e kuzovanunura Mambo\n" +
                "Mwari ngaarumbidzwe \u2013 wakashanyira\n" +
                "vanhu vake-e kuzovanunura\n\n" +

                "B: Mambo Mwari ngaarumbidzwe \n" +
                "wakashanyira-a vanhu vake-e \n" +
                "kuzovanunura Mambo Mwari \n" +
                "ngaarumbidzwe nokuti wakashanyira-a \n" +
                "vanhu vake-e kuzovanunura\n\n" +

                "Madetembo:\n\n" +

                "1. Mambo Mwari waIsireri\n" +
                "ngaarumbidzwe nokuti wakashanyira\n" +
                "vanhu vake kuzovanunura netsitsi\n" +
                "dzomoyo munyoro waMwari\n\n" +

                "2. Ndizvo zvakaatsidzira nemiromo\n" +
                "yavasande vake vechinyakare\n" +
                "vaiporofita netsitsi dzomoyo\n" +
                "munyoro waMwari\n\n" +

                "3. Kutinunura kumhandu dzedu\n" +
                "nomumaoko avose vanotivenga\n" +
                "netsitsi dzomoyo munyoro waMwari\n\n" +

                "4. Nokunzwirawo madzibaba edu\n" +
                "tsitsi achiyeuka chitenderano\n" +
                "chake chinoera netsitsi\n" +
                "dzomoyo munyoro waMwari\n\n" +

                "Chorus:\n\n" +

                "S/A: Wakatimutsira mununuri ane\n" +
                "simba-a vanyakugara murima\n" +
                "nomumumvuri worufu kuti\n" +
                "azopinza tsoka dzedu\n" +
                "munzira inoenda kurugare-e\n\n" +

                "B: --- Wakatimutsira mununuri ane\n" +
                "simba-a vkuzovhenekera gara murima\n" +
                "nomumumvuri worufu \u2013 azopinza\n" +
                "tsoka dzedu inoenda kurugare-e\n";


        //Bold title, italic composer, enlarged heading line
        final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "311. Mambo Mwari Ngaarumbidzwe" is 30 characters, so the bold range is 0–30. Skipping "
        // – " at 30–32, "W. C. Ringisai" is 14 characters and spans 33–47.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 33, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ending at index 47, the first newline, enlarges the full heading line.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicise the verses heading and the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 388, 400, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both ends are absolute indices into a text more than a thousand characters long. A
        // change anywhere before them moves the italic range, and an end beyond
        // hymnLyrics.length() makes setSpan throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 825, 1097, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Set lyrics to a Text view
        lyricsContainer.setText(spannableStringBuilder);
        // Enables scrolling inside the TextView for text taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //register context menu...
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Builds the copy and share entries when a long press opens the menu on the registered
        // TextView.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // true marks the item as handled; unrecognised ids go to super, which returns false by
        // default.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn){
            // Shares the plain string, not the styled text on screen.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies the changed setting to the page straight away while the fragment is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored settings so changes made while paused appear on return.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Stops preference callbacks, which call requireContext, once the fragment leaves the
        // foreground.
        super.onPause();
        //Unregister Preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
