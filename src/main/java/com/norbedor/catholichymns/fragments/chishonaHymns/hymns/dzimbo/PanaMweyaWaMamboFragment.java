/*
 * Presents one Shona hymn as spanned, scrollable text inside the common hymn layout, with a
 * long-press menu for copying or sharing. onCreateView assembles the lyrics, styles fixed index
 * ranges and saves the plain string and the root view in fields. The copy and share menu items
 * pass the plain string to Common. Appearance follows the default SharedPreferences: each resume
 * restores the saved look, and while resumed each changed key is forwarded to
 * ScreenAppearanceHelper with the root view. The listener is removed again on pause.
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

public class PanaMweyaWaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unformatted lyrics shared between onCreateView, which sets them, and the context menu
     * actions, which read them.
     */
    private String hymnLyrics;
    /**
     * Inflated root view, needed by ScreenAppearanceHelper in both onSharedPreferenceChanged and
     * onResume.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        view = inflater.inflate( R.layout.fragment_hymns_layout, container, false );

        TextView hymnLyricsContainer = view.findViewById( R.id.fragment_hymns_layout_lyrics_container );

        hymnLyrics = "844. Pana Mweya WaMambo – Br. Tafara Nyambo" +
                "\n\nM: Pana mweya waMambo ndipowo" +
                "\n\nV: S: Pano rusununguko pana Mweya waMambo, " +
                "\npana mweya waMambo, pano rusununguko" +
                "\n\nB: Pano rusununguko --- pana Mweya waMambo \n--- mweya waMambo, ndipo pano rusununguko" +
                "\n\nMadetembo:\n\n1. Akakomborerwa munhu asingavengerwi \nzvakaipa naMambo, asino kunyengerwa \npamweya wake." +
                "\n\n2. Nokuti ruoko rwenyu rwakanga \nrwakanditsimbirira, ndikarwadziwa \nsendabayiwa nomunzwa.\n" +
                "\n3. Asi zvino ndareurura matadzo angu, \nhandina kuvanza mhosva dzangu \n" +
                "\n4. Ndakati ndinoda kureurura zvivi zvangu, \nndoreurura matadzo angu kunemi Mambo" +
                "\n\nChorus:\n\nS: Njodzi dzowakaiipa dzakawanda --- \nanovimba --- Mwari anokomberedzwa \nnegomborero" +
                "\n\nB: Njodzi dzowakaiipa dzakawanda --- \nanovimba --- ndiye anokomberedzwa \nnegomborero" +
                "\n";

        // Offsets are absolute positions in hymnLyrics. "844. Pana Mweya WaMambo" spans 0 to 23,
        // and after " – " at 23 to 25, "Br. Tafara Nyambo" spans 26 to 43. Inserting or removing
        // text earlier shifts every range after it.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder( hymnLyrics );
        spannableStringBuilder.setSpan( new StyleSpan( Typeface.BOLD ), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannableStringBuilder.setSpan( new StyleSpan( Typeface.ITALIC ), 26, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        // The 1.3 times size increase covers the entire heading, 0 to 43.
        spannableStringBuilder.setSpan( new RelativeSizeSpan(1.3f), 0, 43 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the B part ends at 243, index 244 is a newline, "Madetembo:" fills 245 to 254, and
        // 255 is a newline. So 244 to 256 italicises the label with its surrounding breaks. The
        // 590 to 771 range after it is likewise an absolute position in the same string.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 244, 256, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 590, 771, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText( spannableStringBuilder );
        // Lets the lyrics scroll within the TextView.
        hymnLyricsContainer.setMovementMethod( new ScrollingMovementMethod() );

        // Enables the floating menu on the lyrics view, served by the two context menu overrides
        // below.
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

        // Handled items return true. Unrecognised ids defer to the superclass.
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
        // Reached only while registered, that is between onResume and onPause, and it uses the
        // view stored in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance( requireContext(), view, sharedPreferences, key );
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( requireContext() );
        // Registration is paired with the removal in onPause, so updates arrive only while this
        // fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener( this );

        // Restores the persisted appearance each time the fragment resumes, which covers changes
        // missed while it was unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance( requireContext(), view );
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( requireContext() );
        // Unregisters the same instance, this fragment, that onResume registered.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener( this );
    }

}
