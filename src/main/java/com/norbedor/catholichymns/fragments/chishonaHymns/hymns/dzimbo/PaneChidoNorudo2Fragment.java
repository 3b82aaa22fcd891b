/*
 * Displays one Shona hymn in the shared hymn layout, with a bold, italic, enlarged heading and a
 * long-press menu to copy or share it. onCreateView builds the lyric text, applies spans at
 * hard-coded offsets and keeps the plain text and the root view in fields. The context menu sends
 * the plain text to Common. While resumed, the fragment listens to the default SharedPreferences
 * and passes each changed key to ScreenAppearanceHelper. It also restores the saved appearance at
 * every resume.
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

public class PaneChidoNorudo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lyrics without styling. They are set in onCreateView and used as the payload for copy and
     * share.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, kept for the appearance helper calls.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        view = inflater.inflate( R.layout.fragment_hymns_layout, container, false );

        TextView hymnLyricsContainer = view.findViewById( R.id.fragment_hymns_layout_lyrics_container );

        hymnLyrics = "847. Pane Chido Norudo – K. T. Rusha" +
                "\n\nM: Pane chido-o --- ipapo" +
                "\n\nV: All: Pane chido norudo --- Mwari aripowo" +
                "\n\nMadetembo:\n\n1. Mukadzi wako achava somuzambirika, \npamadziro emba yako" +
                "\n\n2. Anogara achibereka, vana vako vazhinji" +
                "\n\n3. Uchaona vana vavana vako, uve norugare" +
                "\n\n4. Vachaimba vachireva nzira dzaMwari, \nnokuti mbiri yake ihuru" +
                "\n\n5. Uchaona chikomborero chaMwari, \nmazuva ose orupenyu rwako" +
                "\n\n6. Nokuti Mwari ari kumusoro, kunyange \nzvakadaro ane hanya navanhu vose " +
                "\n\n7. Rudo rwaKristo rwakatiunganidza pamwe \nchete, ngatipembere nokufara naye" +
                "\n";

        // Ranges are absolute indices into hymnLyrics. "847. Pane Chido Norudo" fills 0 to 22, " –
        // " takes 22 to 24, and "K. T. Rusha" runs from 25 to 36. Any edit earlier in the string
        // shifts the later spans.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder( hymnLyrics );
        spannableStringBuilder.setSpan( new StyleSpan( Typeface.BOLD ), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannableStringBuilder.setSpan( new StyleSpan( Typeface.ITALIC ), 25, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        // Scales the whole heading line, 0 to 36, to 1.3 times the normal size.
        spannableStringBuilder.setSpan( new RelativeSizeSpan(1.3f), 0, 36 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The V line ends at 108, 108 and 109 are newlines, and "Madetembo:" runs from 110 to 119.
        // So 110 to 122 italicises the label and the two breaks after it. There is no chorus range
        // in this hymn.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 110, 122, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText( spannableStringBuilder );
        // The TextView scrolls its own content.
        hymnLyricsContainer.setMovementMethod( new ScrollingMovementMethod() );

        // Hooks the lyrics view to onCreateContextMenu and onContextItemSelected.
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

        // Returning true stops further handling of copy and share. Other ids go to the superclass.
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
        // Only fires while registered between onResume and onPause, and it uses the view from
        // onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance( requireContext(), view, sharedPreferences, key );
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( requireContext() );
        // Paired with the removal in onPause, so live updates happen only while the fragment is
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener( this );

        // Reapplies stored settings on each resume, covering changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance( requireContext(), view );
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( requireContext() );
        // Removes the listener registered in onResume, using the same instance.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener( this );
    }
}
