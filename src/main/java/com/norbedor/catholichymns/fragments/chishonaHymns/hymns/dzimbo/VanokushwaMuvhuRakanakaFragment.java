/*
 * Shows hymn 1092 in a scrollable TextView with bold, italic and enlarged sections, offers copy
 * and share of the plain lyrics from a long-press menu, and keeps the page's look in step with
 * shared preferences. onCreateView stores the root view and the lyric string. The context-menu
 * handler uses the lyric string, and the preference callback and onResume pass the root view to
 * the appearance helper. The listener is registered only from onResume to onPause.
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

public class VanokushwaMuvhuRakanakaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root for the appearance helper; null before onCreateView.
     */
    private View    view;
    /**
     * Plain lyric text for copy and share, without the spans added to the builder.
     */
    private String hymnLyrics;
    
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager places the returned view.
        view = inflater.inflate (R.layout.fragment_hymns_layout, container, false);
        
        TextView textView = view.findViewById (R.id.fragment_hymns_layout_lyrics_container);
        
        // The heading is longer than on sibling pages, so its span ends differ too; every offset
        // below is counted against this exact text.
        hymnLyrics = "1092. Vanokushwa Muvhu Rakanaka – R. Tonganai\n"
                + "\n"
                + "M: Vanokushwa muvhu rakanaka \n"
                + "Muvhu rakanaka\n"
                + "\n"
                + "V: All Ndivo vanonzwa dama rakanaka \n"
                + "vorigamuchira ndokubereka \n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Mwari ngaatipe gomborero nokutikomborera\n"
                + "\n"
                + "2. Ngaapenyese chiso chake pamusoro pedu\n"
                + "\n"
                + "3. Pasi pano panoziva nzira dzenyu\n"
                + "\n"
                + "4. Marudzi ose avanhu anoziva ruponeso rwenyu \n"
                + "\n"
                + "5. Vanhu ngavakutendeyi Mwariwe\n"
                + "\n"
                + "6. Vanhu vose ngavakutendeyi\n"
                + "\n"
                + "7. Marudzi avanhu ngaafare nokuimba\n"
                + "\n"
                + "8. Nokuti munotonga nyika zvakarurama \n"
                + "\n"
                + "9. Munotonga vanhu nokururuma\n"
                + "\n"
                + "10. Munobata umambo pamusoro pamarudzi avanhu \n"
                + "\n"
                + "11 .Nyika yakapa muchero wayo Mwari\n"
                + "\n"
                + "12. Mwari wedu anotikomborera\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "All: Vori – gamuchira ndokubereka\n";
        
        // Spans address character positions in hymnLyrics, end exclusive, so any earlier edit
        // moves them. For example, 0 to 31 covers "1092. Vanokushwa Muvhu Rakanaka" (6 + 10 + 6 +
        // 9 characters). " – " fills 31 to 33, and 34 to 45 covers the 11-character "R. Tonganai",
        // with the 1.3x span from 0 to 45 enlarging the whole heading. The ranges at 157 and 627
        // are likewise fixed indices.
        SpannableStringBuilder spannableBuilderHymnLyrics = new SpannableStringBuilder (hymnLyrics);
        
        // Setting Hymn Number and Title to Bold
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.BOLD),
                0,
                31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Setting Composer's Name to Italic
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.ITALIC),
                34,
                45,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Sizing Hymn Title
        spannableBuilderHymnLyrics.setSpan (new RelativeSizeSpan (1.3f),
                0,
                45,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // Setting 'Madetembo' to Italic
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.ITALIC),
                157,
                169,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        
        
        // Setting Chorus to Italic
        spannableBuilderHymnLyrics.setSpan (new StyleSpan (Typeface.ITALIC),
                627,
                670,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // The styled builder goes to the TextView, while hymnLyrics stays unstyled for copy and
        // share.
        textView.setText (spannableBuilderHymnLyrics);
        
        // Enables drag scrolling inside the TextView itself.
        textView.setMovementMethod (new ScrollingMovementMethod ());
        
        // Long-pressing the lyrics now calls onCreateContextMenu.
        registerForContextMenu (textView);
        
        return view;
    }
    
    @Override
    public void onCreateContextMenu (ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu (menu, v, menuInfo);
        // Adds the shared floating menu items, whose ids are the two handled in
        // onContextItemSelected.
        requireActivity ().getMenuInflater ().inflate (R.menu.floating_context_menu, menu);
    }
    
    @Override
    public boolean onContextItemSelected (MenuItem item) {
        // Copy and share return true to consume the selection; any other item is left to the
        // superclass.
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
        // Runs only while registered in the resumed state, so the fragment is attached; the
        // changed key is forwarded for the helper to act on.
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
        // Changes made while paused went unheard, so each resume reapplies the stored appearance
        // to the existing view.
        ScreenAppearanceHelper.restoreHymnPageAppearance (requireContext (), view);
    }
    
    @Override
    public void onPause () {
        super.onPause ();
        // Reverses the onResume registration, so no callbacks arrive while paused and a later
        // resume registers only once.
        PreferenceManager
                .getDefaultSharedPreferences (requireContext ())
                .unregisterOnSharedPreferenceChangeListener (this);
    }
}
