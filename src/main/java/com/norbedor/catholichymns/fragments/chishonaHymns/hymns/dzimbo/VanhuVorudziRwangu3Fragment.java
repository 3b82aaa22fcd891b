/*
 * Renders hymn 1091 as a formatted, scrollable lyric page whose plain text can be copied or shared
 * from a long-press menu, and whose appearance follows preference changes. onCreateView sets the
 * view and hymnLyrics fields once. The menu handler later reads hymnLyrics, and the preference and
 * resume hooks read view. The listener lives only from onResume to onPause, and onResume restores
 * appearance so changes made in between are not lost.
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

public class VanhuVorudziRwangu3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view returned by onCreateView and handed to the appearance helper; it stays null before
     * that call.
     */
    private View    view;
    /**
     * Lyrics without spans, used as the copy and share payload.
     */
    private String hymnLyrics;
    
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false since the fragment manager inserts the returned view.
        view = inflater.inflate (R.layout.fragment_hymns_layout, container, false);
        
        TextView textView = view.findViewById (R.id.fragment_hymns_layout_lyrics_container);
        
        hymnLyrics = "1091. Vanhu Vorudzi Rwangu – M. Munyaki\n\n"
                + "M: S: Va-nhu voru-dzi rwangu\n"
                + "\n"
                + "V: All: Nda-kakuitira-i chi-iko \n"
                + "vanhu voru-dzi rwangu – ndakakuitirai \n"
                + "chi-i ndida-virei ndidavirei?\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Ndakaranga Ijipti namatangwe \n"
                + "ayo pamusoro pako asi iwe \n"
                + "wakandiramba – heya.\n"
                + "\n"
                + "2. Ndakauraya Farao mugungwa \n"
                + "Java asi iwe wakazarura \n"
                + "rutivi rwangu nepfumo – heya.\n"
                + "\n"
                + "3. Ndakakutungamirira ndiri \n"
                + "mugore, asi iwe wakandi-kwirira \n"
                + "padare raPirato – heya.\n"
                + "\n"
                + "4. Ndakakugutsa nemana mumarenje, \n"
                + "asi iwe wakandirova nembama \n"
                + "netyava – heya.\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "All: Ndakakui-tira-i chii \n"
                + "– ndidavire-i ndidavirei?\n";
        
        // Each span is a fixed character range into hymnLyrics, end exclusive, so edits earlier in
        // the text shift every later range. For example, 0 to 26 covers "1091. Vanhu Vorudzi
        // Rwangu" (6 + 20 characters). The en-dash separator " – " fills 26 to 28, and 29 to 39
        // covers the 10-character "M. Munyaki", all enlarged 1.3x by the 0 to 39 span.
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
                174,
                186,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        
        
        // Setting Chorus to Italic
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.ITALIC),
                522,
                583,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Only the displayed text is styled; hymnLyrics stays a plain String.
        textView.setText (spannableBuilderHymnLyrics);
        
        // Gives the TextView drag scrolling of its own content.
        textView.setMovementMethod (new ScrollingMovementMethod ());
        
        // Enables a long-press context menu on the lyrics, built by onCreateContextMenu.
        registerForContextMenu (textView);
        
        return view;
    }
    
    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu (menu, v, menuInfo);
        // Adds the shared floating menu items, whose ids are matched in onContextItemSelected.
        requireActivity ().getMenuInflater ().inflate (R.menu.floating_context_menu, menu);
    }
    
    @Override
    public boolean onContextItemSelected (MenuItem item) {
        // A handled id returns true so the event stops here; anything else goes to the superclass.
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
        // Called only while registered in the resumed state, so the fragment is attached and the
        // key identifies the changed setting for the helper.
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
        // Reapplies saved appearance on every resume, because changes made while paused had no
        // listener; view is set by then.
        ScreenAppearanceHelper.restoreHymnPageAppearance (requireContext (), view);
    }
    
    @Override
    public void onPause () {
        super.onPause ();
        // Undoes the onResume registration, so callbacks stop outside the foreground and
        // registrations never pile up.
        PreferenceManager
                .getDefaultSharedPreferences (requireContext ())
                .unregisterOnSharedPreferenceChangeListener (this);
    }
}
