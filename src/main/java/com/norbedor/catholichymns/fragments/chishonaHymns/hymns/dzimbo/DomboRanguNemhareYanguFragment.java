/*
 * Displays one hymn's lyrics in the shared hymn layout. Spans make the title bold, the author
 * italic, the first line larger, and the verse heading and the whole chorus italic. The text
 * scrolls, and a long press offers copy or share of the plain lyrics. onCreateView fills the view
 * and lyrics fields that the menu and preference callbacks rely on. Appearance is restored from
 * preferences on every resume, and later preference changes are applied through
 * ScreenAppearanceHelper until onPause removes the listener.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class DomboRanguNemhareYanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    //member variables
    private View view;
    /**
     * Lyrics without spans, given to copy and share; null until onCreateView.
     */
    private String hymnLyrics;

    /**
     * The framework recreates fragments through this no-argument constructor.
     */
    public DomboRanguNemhareYanguFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept so the appearance callbacks can modify the page's views after this method returns.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTV;

        hymnLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =  "77. Dombo Rangu Nemhare Yangu – B. P. Mukoko\n" +
                "\n" +
                "M: S/A Dombo rangu nemhare yangu ndiyo Mwari-i \n" +
                "\n" +
                "V: S/A Mwari idombo rangu maari ndimo \n" +
                "mandichahwanda ndiye nhoo yangu \n" +
                "norunyanga rwangu rworuponeso \n" +
                "\n" +
                "B: Mwari idombo rangu maari --- \n" +
                "ndi-chahwandaaa ndiye nhoo --- \n" +
                "norunyanga rwangu rworuponeso. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinodanidzira kuna Tenzi, \n" +
                "Tenzi munofanira kurumbidzwa \n" +
                "makandiponesa mukandinunura. \n" +
                "\n" +
                "2. Ndakadaidzira kuna Tenzi \n" +
                "pakutambudzika akanzwa izwi \n" +
                "rangu kuchema kwangu kwakasvika \n" +
                "munzeve dzake. \n" +
                "\n" +
                "3. Ndinodanidzira kuna Tenzi, \n" +
                "Tenzi muri mwenje wangu \n" +
                "nomutsigiri waangu. \n" +
                "\n" +
                "4. Tenzi ndiye nhoo yavose \n" +
                "vanovimba naye. \n" +
                "\n" +
                "5. Tenzi mupenyu dombo rangu \n" +
                "ngarikudzwe Mwari ngaarumbidzwe \n" +
                "iye dombo roruponeso rwangu. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Naizvozvo ndichakurumbidzai \n" +
                "Tenzi pakati pendudzi dzose \n" +
                "ndichakudza zita renyu. \n" +
                "\n" +
                "B: Naizvozvo ndichakurumbidzai pakati \n" +
                "penduu-dzi ndichakudza zita renyu\n";
        Spannable spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "77. " is 4 characters and "Dombo Rangu Nemhare Yangu" is 25, so 0 to 29 bolds the
        // number and title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "B. P. Mukoko" is 12 characters, from 32, after " – ", to 44, the end of the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first line is drawn at 1.3 times the base size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 308, the end of the Madetembo: heading, which starts at 298.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 294, 308, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lyrics are 898 characters long. 727 is the blank line before "Chorus:", and 897 is
        // the final newline, which the exclusive end leaves out, so the Chorus heading and both
        // the S/A and B parts are italic. Any edit to the lyrics must recompute these offsets, or
        // setSpan may throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 727, 897, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTV.setText(spannableStringBuilder);
        //The line below is for the TextView to be scrollable
        hymnLyricsTV.setMovementMethod(new ScrollingMovementMethod());

        //register view for context menu.
        registerForContextMenu(hymnLyricsTV);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Triggered by a long press on the lyrics; requireActivity throws if the fragment is
        // detached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {


        // Returns true once handled. Other ids go to the superclass, which returns false.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The key tells the helper which setting changed; this runs only while the listener is
        // registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Ordering after registration means settings changed while the page was paused are still
        // applied on return.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume so that a paused fragment gets no callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }


}
