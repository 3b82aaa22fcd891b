/*
 * Shows hymn 1088 as styled, scrollable text, with a long-press menu to copy or share the lyrics
 * and live updates to page appearance from shared preferences. onCreateView builds the styled text
 * and stores the root view and the plain lyrics in fields. The menu and preference callbacks read
 * those fields later. The preference listener is added in onResume and removed in onPause, so
 * changes arrive only while the page is in the foreground, and onResume reapplies the stored
 * appearance to cover the gap.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VanhuVorudziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle it later; it is null
     * until onCreateView runs.
     */
    private View    view;
    /**
     * Unstyled lyrics used for copy and share; the spans live only in the builder below, so copied
     * or shared text carries no bold or italics.
     */
    private String hymnLyrics;
    
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate (R.layout.fragment_hymns_layout, container, false);
        
        TextView textView = view.findViewById (R.id.fragment_hymns_layout_lyrics_container);
        
        hymnLyrics = "1088. Vanhu Vorudzi – J. K. Dzingai\n"
                + "\n"
                + "M: Vanhu vorudzi\n"
                + "\n"
                + "V: All: Zvino mava vanhu \n"
                + "vorudzi vanhu vorudzi rwaMwari, \n"
                + "zvino mava vanhu vorudzi, mava vanhu, \n"
                + "vanhu vorudzi rwaMwari\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Makuhwa kuvengana \n"
                + "noutsinye ngazviregerwe \n"
                + "\n"
                + "2. Kugodorana kushorana \n"
                + "pagungano ngazviregerwe \n"
                + "\n"
                + "3. Pfundipfundi kusada \n"
                + "kuregerera vamwe \n"
                + "ngazviregerwe \n"
                + "\n"
                + "4. Kupfipfidza kusekana \n"
                + "kukwenyana pagungano \n"
                + "ngazviregerwe \n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "All: Kanganwai zvose kanganwai zvose, \n"
                + "zvinotadzisa mweya yenyu kuonana naMwari\n";
        
        // Span offsets are character indices into hymnLyrics with an exclusive end, so any edit to
        // text before a span shifts where it lands. For example, 0 to 19 covers "1088. Vanhu
        // Vorudzi" (6 + 13 characters). 22 starts just past the three-character " – " separator,
        // so 22 to 35 covers the 13-character composer name, and the 1.3x size span from 0 to 35
        // enlarges the title, separator and name together.
        SpannableStringBuilder spannableBuilderHymnLyrics = new SpannableStringBuilder (hymnLyrics);
        
        // Setting Hymn Number and Title to Bold
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.BOLD),
                0,
                19,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Setting Composer's Name to Italic
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.ITALIC),
                22,
                35,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Sizing Hymn Title
        spannableBuilderHymnLyrics.setSpan (new RelativeSizeSpan (1.3f),
                0,
                35,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Setting 'Madetembo' to Italic
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.ITALIC),
                177,
                189,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        
        
        // Setting Chorus to Italic
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.ITALIC),
                406,
                497,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        textView.setText (spannableBuilderHymnLyrics);
        
        // Lets the TextView scroll its own content when the user drags it.
        textView.setMovementMethod (new ScrollingMovementMethod ());
        
        // Registration makes a long press on the lyrics call onCreateContextMenu below.
        registerForContextMenu (textView);
        
        return view;
    }
    
    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu (menu, v, menuInfo);
        // Fills the menu from the shared floating menu resource, whose item ids are the ones
        // tested in onContextItemSelected.
        requireActivity ().getMenuInflater ().inflate (R.menu.floating_context_menu, menu);
    }
    
    @Override
    public boolean onContextItemSelected (MenuItem item) {
        // Returning true marks the selection as consumed; any other id falls through to the
        // default handling.
        if (item.getItemId () == R.id.copy_hymn) {
            Common.copyHymnToClipBoard (requireContext (), hymnLyrics);
            return true;
        } else if (item.getItemId () == R.id.share_hymn) {
            Common.shareHymn (requireContext (), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected (item);
        }
    }
    
    @Override
    public void onSharedPreferenceChanged (SharedPreferences sharedPreferences, String key) {
        // Runs only between onResume and onPause, while the fragment is attached, so
        // requireContext is usable; the key tells the helper which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance (requireContext (),
                view,
                sharedPreferences,
                key);
    }
    
    @Override
    public void onResume () {
        super.onResume ();
        PreferenceManager
                .getDefaultSharedPreferences (requireContext ())
                .registerOnSharedPreferenceChangeListener (this);
        // Changes made while paused reach no listener, so the stored appearance is reapplied on
        // every resume; this runs after onCreateView, so view is already set.
        ScreenAppearanceHelper.restoreHymnPageAppearance (requireContext (), view);
    }
    
    @Override
    public void onPause () {
        super.onPause ();
        // Pairs with the registration in onResume, so at most one registration exists and no
        // callbacks arrive while the fragment is not in the foreground.
        PreferenceManager
                .getDefaultSharedPreferences (requireContext ())
                .unregisterOnSharedPreferenceChangeListener (this);
    }
}
