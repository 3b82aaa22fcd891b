/*
 * Shows one Shona hymn as styled, scrollable text and lets the user copy or share it. onCreateView
 * builds the lyric string, applies bold, italic and size spans at fixed character offsets, and
 * places the result in the shared hymn layout. It keeps the plain string and the root view in
 * fields for the later callbacks. A long press opens a context menu whose copy and share items
 * pass the unstyled string to Common. Between onResume and onPause the fragment listens to the
 * default SharedPreferences, restores the saved page appearance on each resume, and forwards each
 * changed key to ScreenAppearanceHelper.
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

public class PakutangaIzwiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, set in onCreateView and read by the copy and share actions; null until the
     * view has been created.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance callbacks can reach it after
     * onCreateView has returned.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        view = inflater.inflate( R.layout.fragment_hymns_layout, container, false );

        TextView hymnLyricsContainer = view.findViewById( R.id.fragment_hymns_layout_lyrics_container );

        hymnLyrics = "842. Pakutanga Izwi – T. Kandodo Mararo \n\nM: S/A: Pakutanga iizwi akanga \natovapo --- iizwi akanga atovapo \n\nB/T: Pakutanga --- pakutanga atovapo" +
                "\n\nMadetembo:\n\n1. Pakutanga-tanga pasi chigaare \nkwakanga kuina izwii\n\n2. Izwi aigara naMwari uye izwi ndiye Mwari\n" +
                "\n3. Izwi akazoburuka akagara nesuu\n\n4. Johane akanga ari chapupu chechiedza\n\n5. Iye akanga asiri chiedza" +
                "\n\n6. Uyu ndiye andaireva ndichiti achauya mushure mangu\n\n7. Ndiye akazoitawo kuti Baba vazivikanwe" +
                "\n\nChorus:\n\nAll: Izwi akava munhu akagara nesuu, \nmunhuu akagara nesuu\n";

        // Every span below uses absolute character indices into hymnLyrics, so any edit before a
        // range shifts what it covers. For example, "842. Pakutanga Izwi" runs from 0 to 19, " – "
        // fills 19 to 21, and "T. Kandodo Mararo" runs from 22 to 39.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder( hymnLyrics );
        spannableStringBuilder.setSpan( new StyleSpan( Typeface.BOLD ), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannableStringBuilder.setSpan( new StyleSpan( Typeface.ITALIC ), 22, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        // Makes the whole first line, number, title and author, 1.3 times the normal size on top
        // of its bold and italic styles.
        spannableStringBuilder.setSpan( new RelativeSizeSpan(1.3f), 0, 39 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 146 to 158 brackets the "Madetembo:" label with the line breaks around it. The next
        // range, 462 to 530, covers the "Chorus:" label and the chorus text, stopping before the
        // final newline at 530.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 146, 158, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 462, 530, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText( spannableStringBuilder );
        // Lets the TextView scroll its own long content.
        hymnLyricsContainer.setMovementMethod( new ScrollingMovementMethod() );

        // A long press on the lyrics now builds the menu in onCreateContextMenu and routes the
        // choice to onContextItemSelected.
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

        // Returning true marks the item as handled. Ids other than copy and share fall through to
        // the superclass.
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
        // Runs only while the listener registered in onResume is active. It relies on view having
        // been set in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance( requireContext(), view, sharedPreferences, key );
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( requireContext() );
        // Registering here and unregistering in onPause means preference changes reach this
        // fragment only while it is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener( this );

        // Reapplies the stored appearance on every resume, which covers any change made while the
        // listener was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance( requireContext(), view );
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( requireContext() );
        // Removes the same instance registered in onResume, so that listener does not outlive the
        // paused state.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener( this );
    }

}
