/*
 * Shows one hymn's lyrics as scrollable text, with the title bold and enlarged and the chorus line
 * in italics, and lets a long press copy or share the lyrics. onCreateView stores the lyrics and
 * the inflated view. The menu handler uses the lyrics, and onResume and the preference callback
 * pass the view to ScreenAppearanceHelper. Appearance changes are tracked only while resumed and
 * are restored at each resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class JesuNgiyezaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics for copy and share; the spans below are not carried along.
     */
    private String hymnLyrics;
    /**
     * Root layout kept for the appearance helper; null until onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "" +
                "42. Jesu Ngiyeza (23)\n" +
                "\n" +
                "1. Jesu ngiyeza loba ngonile, \n" +
                "wena Msindisi ungemukele. \n" +
                "Ngoba ngicela kuwe umusa, \n" +
                "\n" +
                "Chorus: Ngiphathe ngomusa Jesu. (2x) \n" +
                "\n" +
                "2. Khala nhliziyo, khala kakhulu, \n" +
                "kuye othanda bonk’abezono. \n" +
                "Uselomusa sisaphilile.\n" +
                "\n" +
                "3. Walinyazelwa thina aboni, \n" +
                "wasisindisa ngeGazi lakho. \n" +
                "Wawusithanda thina kangaka.";

        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // "42. Jesu Ngiyeza (23)" is 21 characters, so 0 to 21 is the title line.
        text.setSpan(new StyleSpan(Typeface.BOLD),0,21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title and its break plus the blank line reach 23; the verse lines add 31, 27 and 27
        // to reach 108, and the blank line makes 109, where "Chorus:" begins. 36 characters later,
        // at 145, "(2x)" ends, so only the chorus line is italic, and any edit before it shifts
        // these fixed offsets.
        text.setSpan(new StyleSpan(Typeface.ITALIC),109,145, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the 21-character title 1.3 times the view's text size.
        text.setSpan(new RelativeSizeSpan(1.3f),0,21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
        tv.setMovementMethod(new ScrollingMovementMethod());
        // Long presses on the lyrics open the menu from onCreateContextMenu.
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unhandled ids go to super instead of being claimed here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Stored settings changed while paused are reapplied, since no listener heard them.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
