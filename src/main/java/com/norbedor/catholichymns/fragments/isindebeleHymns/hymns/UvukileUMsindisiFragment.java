/*
 * Presents a hymn that has no chorus or closing credit line, so only its title is styled, in bold
 * and at 1.3 times the normal size. onCreateView builds the spanned text, makes the view scroll
 * and hooks up a long-press menu whose copy and share items use the plain string field. Appearance
 * follows the default shared preferences: it is reapplied on each resume and updated through the
 * listener until the next pause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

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

public class UvukileUMsindisiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and read later by onSharedPreferenceChanged and onResume, which depend
     * on onCreateView having run first.
     */
    private View view;
    /**
     * Kept unstyled so copy and share hand over bare text rather than the spanned version.
     */
    private String hymnLyrics;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // This text has no chorus and ends on a verse line, not a credit line, which is why only
        // the title receives spans below.
        hymnLyrics = "102. Uvukile UMsindisi (55)\n" +
                "\n" +
                "1. Uvukile uMsindisi: \n" +
                "Aleluya, sihlabele, \n" +
                "ngokuthaba okukhulu. \n" +
                "Aleluya, aleluya! \n" +
                "Bona kwedlulil\u2019ukufa. \n" +
                "Nguye onguMninimandla. \n" +
                "\n" +
                "2. INdodana yakho, Baba, \n" +
                "yeza lapha emhlabeni, \n" +
                "izofela thin\u2019abantu. \n" +
                "Aleluya, aleluya! \n" +
                "Nang\u2019usephilile futhi, \n" +
                "owabekwa elibeni! \n" +
                "\n" +
                "3. Kakuphinda afe futhi, \n" +
                "uzaphila njalo njalo, \n" +
                "elodumo olukhulu. \n" +
                "Aleluya, aleluya! \n" +
                "Asimbonge, simdumise, \n" +
                "oyiNkosi yethu sonke! \n" +
                "\n" +
                "4. Nkosi Jesu, Mhlengi wethu, \n" +
                "zwana ukucela kwethu, \n" +
                "lamhlanje ngelanga lakho. \n" +
                "Aleluya, aleluya. \n" +
                "Vusa lathi ekufeni, \n" +
                "sithol\u2019ukuphila ngawe.";
        //Bold hymn title
        Spannable spannableLyrics = new SpannableStringBuilder(hymnLyrics);
        // "102. Uvukile UMsindisi (55)" is 27 characters, so 0 to 27 bolds the whole title and
        // stops at its newline; SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text
        // inserted at either edge.
        spannableLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the appearance for hymn title
        spannableLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 27,SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableLyrics);
        // ScrollingMovementMethod lets the text view scroll its own content when the lyrics are
        // taller than the view.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //Register view for floating action menu which contains copy and share buttons
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share entries to the menu opened by a long press on the registered
        // lyrics view.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if((item.getItemId()) == R.id.copy_hymn){
            // requireContext throws IllegalStateException if the fragment is detached when the
            // item is chosen.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if((item.getItemId()) == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched items go to the base implementation, which returns false by default.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // The listener is registered first, then the saved appearance is restored, so settings
        // changed while paused are applied on return.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the registration from onResume so no preference callback reaches this fragment
        // while it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
