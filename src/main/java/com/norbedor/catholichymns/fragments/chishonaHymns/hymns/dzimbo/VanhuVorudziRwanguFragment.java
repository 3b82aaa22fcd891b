/*
 * Displays hymn 1089 as styled, scrollable lyrics, with a long-press menu to copy or share the
 * unformatted text, and updates page appearance when shared preferences change. The fields set in
 * onCreateView connect the parts: the plain lyrics feed the menu handler, and the root view feeds
 * the appearance helper. Listener registration is tied to onResume and onPause, and each resume
 * also restores the stored appearance.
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

public class VanhuVorudziRwanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, reused by the preference callbacks; it is null until
     * onCreateView.
     */
    private View    view;
    /**
     * Unformatted lyrics for clipboard and share; styling exists only on the builder passed to the
     * TextView.
     */
    private String hymnLyrics;
    
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches this view, so attachToRoot is false.
        view = inflater.inflate (R.layout.fragment_hymns_layout, container, false);
        
        TextView textView = view.findViewById (R.id.fragment_hymns_layout_lyrics_container);
        
        hymnLyrics = "1089. Vanhu Vorudzi Rwangu – S. M. Ponde\n"
                + "\n"
                + "M: Vanhu vorudzi rwangu \n"
                + "Vorudzi rwangu\n"
                + "\n"
                + "V: All Ndakakuitirai \n"
                + "chiiko --- ndidavirei\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Nokuti ndakakubudisa \n"
                + "munyika yaIjipita wakagadzirira \n"
                + "muponesi wako chipiyaniso, heya\n"
                + "\n"
                + "2. Pamusoro pako ndakaranga \n"
                + "Ijipita namatangwe ayo, \n"
                + "asi iwe wakandipura\n"
                + "nokundiramba, heya\n"
                + "\n"
                + "3. Ndakauraya Farawo mugungwa \n"
                + "java asi iwe wakazarura \n"
                + "rutivi rwangu nepfumo, heya\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "S: Mwari musande --- \n"
                + "tinzwireiwo tsitsi\n"
                + "\n"
                + "B: Mwari musande Mwari \n"
                + "wamasimba tinzwireiwo tsitsi\n";
        
        // Offsets count characters of hymnLyrics with an exclusive end, so changing earlier text
        // shifts every span after it. For example, 0 to 26 is "1089. Vanhu Vorudzi Rwangu" (6 +
        // 20). " – " occupies 26 to 28, and 29 to 40 is the 11-character "S. M. Ponde", one longer
        // than the other Rwangu pages, which is why this heading's size span ends at 40.
        SpannableStringBuilder spannableBuilderHymnLyrics = new SpannableStringBuilder (hymnLyrics);
        
        // Setting Hymn Number and Title to Bold
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.BOLD),
                0,
                26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Setting Composer's Name to Italic
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.ITALIC),
                29,
                40,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Sizing Hymn Title
        spannableBuilderHymnLyrics.setSpan (new RelativeSizeSpan (1.3f),
                0,
                40,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Setting 'Madetembo' to Italic
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.ITALIC),
                127,
                139,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        
        
        // Setting Chorus to Italic
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.ITALIC),
                409,
                513,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Shows the spanned builder; hymnLyrics itself stays plain.
        textView.setText (spannableBuilderHymnLyrics);
        
        // Makes the TextView scroll its own text when dragged.
        textView.setMovementMethod (new ScrollingMovementMethod ());
        
        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu (textView);
        
        return view;
    }
    
    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu (menu, v, menuInfo);
        // Populates the menu from the shared floating menu resource, whose item ids are checked in
        // onContextItemSelected.
        requireActivity ().getMenuInflater ().inflate (R.menu.floating_context_menu, menu);
    }
    
    @Override
    public boolean onContextItemSelected (MenuItem item) {
        // Handled ids return true to consume the selection; others defer to the superclass.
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
        // Only fires while registered, between onResume and onPause, so requireContext has an
        // attached fragment; the helper uses the key to pick the changed setting.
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
        // The listener heard nothing while paused, so the stored appearance is applied again on
        // each resume, after view exists.
        ScreenAppearanceHelper.restoreHymnPageAppearance (requireContext (), view);
    }
    
    @Override
    public void onPause () {
        super.onPause ();
        // Matches the registration in onResume, ending callbacks outside the foreground and
        // keeping a single registration.
        PreferenceManager
                .getDefaultSharedPreferences (requireContext ())
                .unregisterOnSharedPreferenceChangeListener (this);
    }
}
