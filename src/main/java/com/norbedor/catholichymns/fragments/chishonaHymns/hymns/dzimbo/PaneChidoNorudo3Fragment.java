/*
 * Shows one Shona hymn as formatted, scrollable text in the common hymn layout, with copy and
 * share offered from a long-press menu. onCreateView assembles the lyrics and marks the heading,
 * the "Madetembo:" label and the chorus with spans at fixed offsets. It stores the plain string
 * and the root view for the later callbacks. The menu items forward the plain string to Common.
 * Between onResume and onPause the fragment listens to the default SharedPreferences, restoring
 * the saved look on resume and sending each changed key to ScreenAppearanceHelper.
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

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class PaneChidoNorudo3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyric string, assigned in onCreateView. It is what copy and share pass on, so the
     * spans are not included.
     */
    private String hymnLyrics;
    /**
     * Inflated root, held so the preference callback and onResume can restyle the page.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        view = inflater.inflate( R.layout.fragment_hymns_layout, container, false );

        TextView hymnLyricsContainer = view.findViewById( R.id.fragment_hymns_layout_lyrics_container );

        hymnLyrics = "848. Pane Chido Norudo – P. Chidavi" +
                "\n\nM: Pane chido norudo" +
                "\n\nV: S/A: Pane chidoo norudo Mwari aripowo " +
                "\npane chidoo norudo ipapo Mwari aripowo" +
                "\n\nB: Chidoo norudo Mwari aripowo pane " +
                "\nchidoo norudo ipapo Mwari aripowo" +
                "\n\nMadetembo:\n\n1. Ngatityei nokuda Mwari mupenyu, \nngatidananei zvechokwadi" +
                "\n\n 2. Naizvozvo pose patinoungana, \nngatirege kupesana mupfungwa" +
                "\n\n3. Bopoto nokupesana zvisavepo, \nKristo Mwari Mambo wedu agogara nesu " +
                "\n\n4. Kristo tiratidzeiwo pamwe navasande, \nuso hwenyu hunobwinya nembiri youMwari" +
                "\n\n5. Tiwaniseiwo mufaro noupenyu hwedenga" +
                "\n\n6. Upenyu husina mugumo hunogara nokugara" +
                "\n\nChorus:\n\nAll: Rudo rwaKristo rwakatiita vamwe \nngatifarei timupemberere" +
                "\n";

        // All offsets are absolute indices into hymnLyrics. "848. Pane Chido Norudo" fills 0 to
        // 22, " – " takes 22 to 24, and "P. Chidavi" runs from 25 to 35. Changing earlier text
        // moves everything after it.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder( hymnLyrics );
        spannableStringBuilder.setSpan( new StyleSpan( Typeface.BOLD ), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannableStringBuilder.setSpan( new StyleSpan( Typeface.ITALIC ), 25, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        // Enlarges the heading, 0 to 35, to 1.3 times the normal size.
        spannableStringBuilder.setSpan( new RelativeSizeSpan(1.3f), 0, 35 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The B part ends at 211, 212 is a newline, "Madetembo:" fills 213 to 222, and 223 is a
        // newline. So 212 to 224 italicises the label with its breaks.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 212, 224, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verse 6 ends at 586, so 587 is a newline and "Chorus:" begins at 588. The chorus text
        // ends at 659 with its final newline, which the exclusive end leaves unstyled.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 587, 659, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText( spannableStringBuilder );
        // Lets the TextView scroll the lyrics itself.
        hymnLyricsContainer.setMovementMethod( new ScrollingMovementMethod() );

        // Long presses on the lyrics now reach the two context menu overrides.
        registerForContextMenu( hymnLyricsContainer );

        return view;
    }

    @Override
    public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo ) {
        super.onCreateContextMenu( menu, v, menuInfo );

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate( R.menu.floating_context_menu, menu );
    }

    @Override
    public boolean onContextItemSelected( MenuItem item ) {

        // Returns true once copy or share is handled. Other ids go to the superclass.
        if ( item.getItemId() == R.id.copy_hymn ) {
            Common.copyHymnToClipBoard( requireContext(), hymnLyrics );
            return true;
        } else if ( item.getItemId() == R.id.share_hymn ) {
            Common.shareHymn( requireContext(), hymnLyrics );
            return true;
        } else {
            return super.onContextItemSelected( item );
        }
    }

    @Override
    public void onSharedPreferenceChanged( SharedPreferences sharedPreferences, String key ) {
        // Invoked only while registered between onResume and onPause. It depends on view from
        // onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance( requireContext(), view, sharedPreferences, key );
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( requireContext() );
        // Registration lasts until onPause, so preference edits update the page only while it is
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener( this );

        // Applies the saved appearance on each resume, catching changes made while the listener
        // was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance( requireContext(), view );
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( requireContext() );
        // Unregisters the instance added in onResume, keeping the registration balanced.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener( this );
    }

}
