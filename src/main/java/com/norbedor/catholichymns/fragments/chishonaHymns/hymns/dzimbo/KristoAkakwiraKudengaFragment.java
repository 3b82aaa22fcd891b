/*
 * Shows hymn 203 as styled, scrollable text that the user can copy or share from a long-press
 * menu. onCreateView builds the lyrics string, adds bold, italic and size spans at fixed character
 * offsets, and keeps both the inflated view and the plain string in fields. The menu handlers read
 * the stored string, and onResume and the preference listener pass the stored view to
 * ScreenAppearanceHelper, so onCreateView must fill both fields first. The preference listener is
 * added in onResume and removed in onPause, so preference changes reach this fragment only while
 * it is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class KristoAkakwiraKudengaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so onResume and onSharedPreferenceChanged can restyle the
     * page after onCreateView has returned.
     */
    private View view;
    /**
     * Plain lyrics without spans; copy and share receive this String, so the bold and italic
     * styling is not part of what they get.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "203. Kristo Akakwira Kudenga – K. T. Marovha\n\n" +
                "M: Kristo akakwira\n\n" +
                "V: S: Kristo akakwira kudenga \n– achatikwidzawo Alleluya\n\n" +
                "A: Kristoo kudenga, achatikwidzawo \nAlleluya\n\n" +
                "B: Kristo akakwira kudenga Alleluya, \nachatikwidzawo Alleluya\n\n" +
                "Madetembo:\n\n" +
                "1. Pururudzirai Mwari imi nyika dzose \n\n" +
                "2. Muruumbidze zita rake \n\n" +
                "3. Nokuti akatipa, akatipa rupenyu \n\n" +
                "4. Imbirai Mwari nziyo dzokurumbidza \n\n" +
                "5. Nokuti Mwari ndiye, ndiye Mambo wedu \n\n" +
                "6. Iye akamuka, akamuka muvafi \n\n" +
                "7. Ndiye akatifira pachipiyaniso\n\n" +
                "Chorus:\n\n" +
                "All: Achatikwidzawo Alleluya\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Span ends are exclusive character indices into hymnLyrics. "203. " (5) plus "Kristo
        // Akakwira Kudenga" (23) ends at 28, and skipping the three-character " – " puts the next
        // span at 31, so any edit to earlier text moves every offset below.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 31, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 243, the end of the "Madetembo:" heading, which itself starts at index 233.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 231, 243, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from just before "Chorus:" to the end of the chorus line. 534 is one short of the
        // final newline, and setSpan throws IndexOutOfBoundsException if an end ever passes
        // hymnLyrics.length(), which is 535 here.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 495, 534, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(str);

        // The TextView scrolls its own text. Registering it for a context menu makes a long press
        // on it call onCreateContextMenu.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws IllegalStateException if the fragment is not attached. The menu
        // comes from the shared floating_context_menu resource.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled. Ids other than copy and share go to the
        // superclass, which leaves them unconsumed.
        if( item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if (item.getItemId()== R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Each change is forwarded with its key and the stored view. No key filtering happens
        // here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Because the listener is removed in onPause, changes made while paused are never
        // delivered, so restoreHymnPageAppearance reapplies the look on every resume.
        sp.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.unregisterOnSharedPreferenceChangeListener(this);
    }
}
