/*
 * Shows hymn 924 in the shared hymn layout as one styled, scrollable TextView. onCreateView builds
 * a SpannableStringBuilder over the lyrics, sets bold, italic and 1.3x size spans at hard-coded
 * indices and attaches a context menu. The copy and share menu items pass the unstyled hymnLyrics
 * string to Common. The listener is registered in onResume and removed in onPause. While
 * registered, preference changes go to ScreenAppearanceHelper with the kept root view, and each
 * resume restores the saved appearance.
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

public class TenziAkatiKwavariFragment extends Fragment implements  SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view, needed later by onResume and onSharedPreferenceChanged, which outlive the
     * onCreateView call that creates it.
     */
    private View view;
    /**
     * Plain lyrics text, shared between onCreateView and the copy and share handlers.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Set Hymn Lyrics
        hymnLyrics = "924. Tenzi Akati Kwavari – S. Nyamajenjere\n\n" +
                "M: Tenzi akati kwavari\n\n" +
                "V: All: Zvinhu zvinoda kukohwiwa zvizhinji, \n" +
                "asi vabati vebasa vashoma \n\n" +
                "Madetembo:\n\n" +
                "1. Chiendai henyu ndinokutumai sehwayana, \n" +
                "sehwayana dzinotumwa kumapere \n\n" +
                "2. Iri yose imba yamunenge mapinda, \n" +
                "tangai mataura kuti rugare \n" +
                "rwenyu ngaruve muimba ino\n\n" +
                "Chorus:\n\n" +
                "All: Saka kumbirai kuna Tenzi muridzi \n" +
                "wembeu dzinoda kukohwiwa kuti\n" +
                "atumire vanhu vanokohwa mumunda make\n";


        //Style the hymn Font Format
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        //Style Title
        StyleSpan bold;
        bold = new StyleSpan(Typeface.BOLD);
        // Title length: "924. " 5 + "Tenzi " 6 + "Akati " 6 + "Kwavari" 7 = 24, so the bold range
        // is 0 to 24.
        ssb.setSpan(bold, 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Author
        StyleSpan italic;
        italic = new StyleSpan(Typeface.ITALIC);
        // Indices 24 to 26 hold " – " with a one-char en dash. The 15-char author "S.
        // Nyamajenjere" therefore spans 27 to 42.
        ssb.setSpan(italic, 27,42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Enlarge Title and Author
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Ends at 42 to match the author span, so the size increase covers the whole first line.
        ssb.setSpan(relativeSizeSpan, 0, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Verses Header
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 141,153, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Style Chorus as Italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 320,434, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The header and chorus ranges above (141 to 153 and 320 to 434) are fixed offsets into
        // this hymn's text and must be recounted whenever the lyrics change.
        lyricsContainer.setText(ssb);

        // Without a movement method, text taller than the TextView would be cut off with no way to
        // scroll it.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());


        //Register Context Menu For Hymn Lyrics Container
        registerForContextMenu(lyricsContainer);

        return view ;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // The activity's inflater is used. The menu resource is shared, so its copy_hymn and
        // share_hymn ids must stay in step with the checks below.
        inflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use hymnLyrics, so their output carries the numbered title line but
        // none of the spans.
        if(item.getItemId() == R.id.copy_hymn){
            //Execute Copy Hymn Logic
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            //Execute Share Hymn Logic
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched ids go to super, so other fragments or the activity can still handle their own
        // context items.
        return super.onContextItemSelected(item);
    }

    /**
     * The key identifies which appearance preference changed, and the helper applies it to the
     * stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        //Change Hymn Page Appearance when SharedPref changes
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, prefs, key);
    }

    @Override
    public void onResume() {
        // Registered on resume rather than on create, so only a visible, running fragment reacts
        // to changes.
        super.onResume();
        //Register Preference Change Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Restore Screen appearance Values from shared pref
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Removes the same listener instance added in onResume; with no matching removal, a paused
        // fragment would keep receiving callbacks.
        super.onPause();
        //Unregister Preference Change Listener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
