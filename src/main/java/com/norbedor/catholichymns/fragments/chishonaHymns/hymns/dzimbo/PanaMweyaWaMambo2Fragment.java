/*
 * Renders a single Shona hymn with a styled heading in the shared hymn layout, and offers copy and
 * share from a long-press menu. onCreateView builds the lyrics, styles set character ranges and
 * stores both the plain text and the root view for later callbacks. The context menu handler sends
 * the unstyled text to Common. From onResume to onPause the fragment is registered as a listener
 * on the default SharedPreferences. It restores the saved appearance when resumed and forwards
 * each changed key, with the root view, to ScreenAppearanceHelper.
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

public class PanaMweyaWaMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyric text without spans. It is assigned in onCreateView and is what the copy and
     * share items hand to Common.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, reused by the preference callback and by onResume.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        view = inflater.inflate( R.layout.fragment_hymns_layout, container, false );

        TextView hymnLyricsContainer = view.findViewById( R.id.fragment_hymns_layout_lyrics_container );

        hymnLyrics = "845. Pana Mweya WaMambo – R. K. Chimombe\n\nM: Pana mweya waMambo " +
                "\n\nV: All: Ndipo pano rusununguko \n\nMadetembo:\n\n1. Akakomborerwa munhu wakaregererwa matadzo ake" +
                "\n\n2. Wakaregererwa mhosva dzake dzose\n\n3. Akakomborerwa munhu asingavengerwi zvakaipa naMambo " +
                "\n\n4. Asino kunyengerwa pamweya wake\n\n5. Nokuti ruoko rwenyu rwakanga rwakanditsimbirira" +
                "\n\n6. Ndikarwadziwa sendabayiwa nomunzwa\n\n7. Asi zvino ndareurura matadzo angu" +
                "\n\n8. Handina kuvanza mhosva dzangu\n\n9. Ndakati ndinoda kureurura zvivi zvangu" +
                "\n\n10. Ndoreurura matadzo angu kunemi Mambo \n\n11. Nemi Mambo mandiregerera" +
                "\n\n12. Mandiregerera mhosva dzangu dzokutadza kwangu \n\n13. Saka vose vakarurama ngavarambire kwamuri " +
                "\n\n14. Panguva yokutambudzika kwavo" +
                "\n\n15. Ndimi ninga yangu Mambo" +
                "\n\n16. Munondichengeta ndirege kuwira munhamo" +
                "\n\n17. Njodzi dzowakaipa dzakawanda" +
                "\n\n18. Anovimba naMwari ndiye anokomborerwa negomborero" +
                "\n";

        // Spans are placed by absolute index into hymnLyrics. "845. Pana Mweya WaMambo" fills 0 to
        // 23, " – " takes 23 to 25, and "R. K. Chimombe" runs from 26 to 40. Editing earlier text
        // moves every later range.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder( hymnLyrics );
        spannableStringBuilder.setSpan( new StyleSpan( Typeface.BOLD ), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        spannableStringBuilder.setSpan( new StyleSpan( Typeface.ITALIC ), 26, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
        // Enlarges the full heading, 0 to 40, to 1.3 times the normal size, layered under the bold
        // and italic spans.
        spannableStringBuilder.setSpan( new RelativeSizeSpan(1.3f), 0, 40 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tracing the string, the two line breaks before the label sit at 97 and 98, "Madetembo:"
        // runs from 99 to 108, and 109 and 110 are newlines. So 98 to 110 italicises the label
        // with the breaks around it. This hymn has no chorus range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 98, 110, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText( spannableStringBuilder );
        // Scrolling is handled by the TextView itself rather than by a parent scroll container.
        hymnLyricsContainer.setMovementMethod( new ScrollingMovementMethod() );

        // Ties this TextView to the fragment's onCreateContextMenu and onContextItemSelected.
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

        // The copy and share items consume the event by returning true. Any other id goes to the
        // superclass.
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
        // Called only while registered, between onResume and onPause. view must already be set by
        // onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance( requireContext(), view, sharedPreferences, key );
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( requireContext() );
        // The listener is active only from here until onPause, so background changes are not
        // applied live.
        sharedPreferences.registerOnSharedPreferenceChangeListener( this );

        // Applies the saved appearance on each resume, picking up settings that changed while the
        // fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance( requireContext(), view );
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences( requireContext() );
        // Unregisters the instance that onResume registered, keeping the two calls paired.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener( this );
    }

}
