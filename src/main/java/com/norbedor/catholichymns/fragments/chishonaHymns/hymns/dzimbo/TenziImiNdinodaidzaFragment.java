/*
 * Shows hymn 926 as a styled, scrollable page. The lyrics literal is wrapped in a
 * SpannableStringBuilder, and bold, italic and 1.3x size spans are set at fixed indices before it
 * goes into the shared layout's TextView. A context menu on that TextView lets the user copy or
 * share the plain text through Common. The stored root view lets the preference callback and
 * onResume apply appearance settings via ScreenAppearanceHelper. The callback is active only while
 * the fragment is resumed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * The listener interface lets this same instance register itself in onResume and unregister in
 * onPause.
 */
public class TenziImiNdinodaidzaFragment extends Fragment implements  SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root kept for ScreenAppearanceHelper calls made outside onCreateView.
     */
    private View view;
    /**
     * Lyrics without spans, read again by copy and share after onCreateView has set it.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Set Hymn Lyrics
        hymnLyrics = "926. Tenzi Imi Ndinodaidza – O. T. Mutyanda\n\n" +
                "M: Tenzi imi ndinodaidza kwamuri \n" +
                "gashirai munamato wangu serusenzi\n\n" +
                "V: S/A: Teererai inzwi rangu kana \n" +
                "ndichidaidza kwamuri --- moyo wangu \n" +
                "ngaurege kurerekera kune chakaipa\n\n" +
                "B: Imi ndinodaidza kwamuri gashirai \n" +
                "munamato wangu --- inonhuwirira \n" +
                "teererai izwi rangu kana ndichidaidza \n" +
                "kwamuri moyo wangu Tenzi – \n" +
                "kurerekera kune chakaipa \n\n" +
                "Madetembo:\n\n" +
                "1. Munhu akarurama ngaandirange kana \n" +
                "kunditsiura zvinyoro-nyoro. \n\n" +
                "2. Nokuti tenzi ndinovimba nemi, \n" +
                "ndichitsvaga kudzivirirwa nemii \n\n" +
                "3. Imi mudziviriri wangu imi miri \n" +
                "zvose zvandinoda muupenyu huno \n\n" +
                "4. Ndibvisei mumatambudziko angu \n" +
                "kuti ndirumbidze zita renyu\n\n" +
                "Chorus:\n\n" +
                "All: Teererai izwi rangu kana ndichidaidza \n" +
                "kwamuri – musandirege ndichibatwa nomusungo\n";
        //Style the hymn Font Format
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //Style Title
        StyleSpan bold;
        bold = new StyleSpan(Typeface.BOLD);
        // "926. " 5 + "Tenzi " 6 + "Imi " 4 + "Ndinodaidza" 11 gives 26, the end of the bold
        // title.
        ssb.setSpan(bold, 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Author
        StyleSpan italic;
        italic = new StyleSpan(Typeface.ITALIC);
        // With " – " at 26 to 28, the author "O. T. Mutyanda" (14 chars) fills 29 to 43.
        ssb.setSpan(italic, 29,43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Enlarge Title and Author
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges indices 0 to 43, the full title-and-author line, over the bold and italic spans
        // already set.
        ssb.setSpan(relativeSizeSpan, 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Verses Header
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 384,396, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Chorus as Italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 663,761, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The header span 384 to 396 and chorus span 663 to 761 are fixed for this exact text. If
        // lines are added or removed, they must be recounted, or they style the wrong words or
        // exceed the length and throw.
        lyricsContainer.setText(ssb);

        // Lets the user scroll through the lyrics inside the TextView.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());


        //Register Context Menu For Hymn Lyrics Container
        registerForContextMenu(lyricsContainer);

        // Hands back the layout stored in view, used later by onResume and the preference
        // callback.
        return view ;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Menu entries come from the shared floating_context_menu resource, matched by id in
        // onContextItemSelected.
        inflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matches ids from floating_context_menu; copy and share both pass hymnLyrics, so the
        // spans are not included.
        if(item.getItemId() == R.id.copy_hymn){
            //Execute Copy Hymn Logic
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            //Execute Share Hymn Logic
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Anything else is left to the default handling in super.
        return super.onContextItemSelected(item);
    }

    /**
     * Forwards each change to the helper together with the stored view and key, so the page
     * restyles for that preference while the fragment is resumed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        //Change Hymn Page Appearance when SharedPref changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, prefs, key);
    }

    @Override
    public void onResume() {
        // Resuming registers the listener, then the restore call below reapplies stored settings
        // to catch up on changes made while paused.
        super.onResume();
        //Register Preference Change Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Restore Screen appearance Values from shared pref
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregistering here stops updates while the fragment is not in the foreground.
        super.onPause();
        //Unregister Preference Change Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
