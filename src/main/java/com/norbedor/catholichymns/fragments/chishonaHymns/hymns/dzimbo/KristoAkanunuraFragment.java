/*
 * Presents hymn 207 as scrolling styled text with a long-press menu to copy or share it.
 * onCreateView builds the lyrics, adds spans at hard-coded character positions, and saves the root
 * view and plain string for later callbacks. The menu handlers pass the saved string to Common.
 * The saved view goes to ScreenAppearanceHelper in onResume and whenever a shared preference
 * changes during the resumed period.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KristoAkanunuraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept from onCreateView so appearance changes can reach the inflated layout in later
     * lifecycle callbacks.
     */
    private View view;
    /**
     * The unspanned lyrics. Copy and share send exactly this String.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "207. Kristo Akanunura – Sr. Rufaro Chando (Holy Cross)\n\n" +
                "M: Kristo akanunura\n\n" +
                "V: S/A: Vanhu vake --- akanunura \nvanhu vake imbai nomufaro-o Areruya \n" +
                "Kristo akanunura vanhu vake\n\n" +
                "B: Vanhu vake-he, akanunura vanhu \nvake imbai imbai nomufaro --- \nvanhu vake\n\n" +
                "Madetembo:\n\n" +
                "1. Pururudzirai Mwari imi nyika \ndzose, murumbidze zita rake. \nKristo akanunura... \n\n" +
                "2. Rumbidzai mbiri yake, \nnokuti akatipa rupenyu. \nKristo akanunura... \n\n" +
                "3. Imbirai Mwari nziyo dzokurumbidza \nnokuti Mwari ndiye Mambo wedu. \nKristo akanunura...\n\n" +
                "4. Iye akamuka muvafi, ndiye \nakatifira pachipiyaniso. \nKristo akanunura...\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Ends are exclusive indices into hymnLyrics. "207. Kristo Akanunura" is 21 characters,
        // and " – " adds 3, so the italic credit starts at 24 and the first line ends at 54.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 24, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the "Madetembo:" heading, which starts at 255, plus one newline on each side. Any
        // change to the earlier lines shifts this range.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 254, 266, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(str);

        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registering the TextView routes its long press to onCreateContextMenu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Builds the copy and share entries from the shared floating_context_menu resource.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both consume the event by returning true. Other ids fall back to the
        // superclass.
        if( item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }else if (item.getItemId()== R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while resumed. It forwards each key with the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration here is undone in onPause. restoreHymnPageAppearance runs on every resume
        // because changes made while paused were never delivered to this listener.
        sp.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removing the listener here stops preference changes from reaching the fragment once it
        // is no longer resumed.
        sp.unregisterOnSharedPreferenceChangeListener(this);
    }
}
