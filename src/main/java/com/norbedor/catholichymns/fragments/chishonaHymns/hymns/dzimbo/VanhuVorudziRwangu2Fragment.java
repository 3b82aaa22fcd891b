/*
 * Presents hymn 1090 as formatted, scrollable lyrics with a long-press menu that copies or shares
 * the plain text, and restyles the page when appearance preferences change. onCreateView is the
 * only place that fills both fields. The lyric string goes to the context-menu handler, and the
 * root view goes to the preference callbacks. Callers depend on the onResume and onPause pair: the
 * first registers the listener and restores appearance, and the second unregisters it.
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

public class VanhuVorudziRwangu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, read by the appearance helper in onSharedPreferenceChanged and onResume; it
     * is null until onCreateView has run.
     */
    private View    view;
    /**
     * Plain copy of the lyrics used by copy and share; formatting is attached only to the builder,
     * not to this String.
     */
    private String hymnLyrics;
    
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed for layout parameters only; the fragment manager attaches the
        // view.
        view = inflater.inflate (R.layout.fragment_hymns_layout, container, false);
        
        TextView textView = view.findViewById (R.id.fragment_hymns_layout_lyrics_container);
        
        // The title line ends in two newlines inside one literal, which still counts as two
        // characters for the span offsets below.
        hymnLyrics = "1090. Vanhu Vorudzi Rwangu - J. Makaure\n\n"
                + "M: Vanhu vorudzi rwangu \n"
                + "ndakakuitirai chiiko?\n"
                + "\n"
                + "V: All: Ndidavirei ndidavirei \n"
                + "vanhu vorudzi rwangu \n"
                + "ndakakuitirai chiiko vanhu\n"
                + "vorudzi rwangu ndidavirei\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Nokuti ndakakubudisa munyika yeIjipti, \n"
                + "wakagadzirira muponesi wako chipiyaniso. \n"
                + "He-eya!\n"
                + "\n"
                + "2. Pamusoro pako ndakaranga \n"
                + "Ijipti namatangwe ayo, \n"
                + "asi iwe wakandipura nokundiramba. \n"
                + "He-eya!\n"
                + "\n"
                + "3. Ndakauraya Faro mugungwa java, \n"
                + "asi iwe wakazarura rutivi rwangu nepfumo. \n"
                + "He-eya!\n"
                + "\n"
                + "4. Ndakakutungamirira ndiri mugore, \n"
                + "asi iwe wakandikwirira padare raPirato. \n"
                + "He-eya!\n"
                + "\n"
                + "5. Ndakakugutisa nemana mumarenje, \n"
                + "asi iwe wakandirova nembama netyava. \n"
                + "He-eya!\n"
                + "\n"
                + "6. Nokuti ndakakutungamirira \n"
                + "muchiunde makore makumi mana: \n"
                + "zvino iwe wakagadzirira \n"
                + "mununuri wako chipiyaniso. \n"
                + "He-eya!\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "All: Mwari musandee Mwari musande \n"
                + "Mwari wamasimbaa timzwireiwo tsitsii\n";
        
        // Spans index characters of hymnLyrics, end exclusive, so text edits before a span move
        // its target. For example, 0 to 26 covers "1090. Vanhu Vorudzi Rwangu" (6 + 20
        // characters). The separator " - " fills 26 to 28, and 29 to 39 covers the 10-character
        // "J. Makaure". The 1.3x size span from 0 to 39 enlarges the whole heading, and the later
        // italic ranges at 195 and 778 are likewise fixed positions.
        SpannableStringBuilder spannableBuilderHymnLyrics = new SpannableStringBuilder (hymnLyrics);
        
        // Setting Hymn Number and Title to Bold
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.BOLD),
                0,
                26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Setting Composer's Name to Italic
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.ITALIC),
                29,
                39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Sizing Hymn Title
        spannableBuilderHymnLyrics.setSpan (new RelativeSizeSpan (1.3f),
                0,
                39,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Setting 'Madetembo' to Italic
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.ITALIC),
                195,
                207,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        
        
        // Setting Chorus to Italic
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.ITALIC),
                778,
                859,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // The TextView receives the spanned builder, while hymnLyrics stays plain for copy and
        // share.
        textView.setText (spannableBuilderHymnLyrics);
        
        // Allows the TextView to scroll its own text on drag.
        textView.setMovementMethod (new ScrollingMovementMethod ());
        
        // After this, a long press on the lyrics triggers onCreateContextMenu.
        registerForContextMenu (textView);
        
        return view;
    }
    
    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu (menu, v, menuInfo);
        // Inflates the shared floating menu into the supplied menu after the base setup; its ids
        // are the ones checked in onContextItemSelected.
        requireActivity ().getMenuInflater ().inflate (R.menu.floating_context_menu, menu);
    }
    
    @Override
    public boolean onContextItemSelected (MenuItem item) {
        // Copy and share both return true to consume the event; unknown ids go to the superclass.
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
        // Only delivered while registered, that is between onResume and onPause, when
        // requireContext cannot throw for lack of attachment.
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
        // Preference changes made while paused were not heard, so every resume reapplies the saved
        // appearance to the already inflated view.
        ScreenAppearanceHelper.restoreHymnPageAppearance (requireContext (), view);
    }
    
    @Override
    public void onPause () {
        super.onPause ();
        // Removes the registration made in onResume, stopping callbacks while the page is not in
        // the foreground and avoiding duplicate registrations on the next resume.
        PreferenceManager
                .getDefaultSharedPreferences (requireContext ())
                .unregisterOnSharedPreferenceChangeListener (this);
    }
}
