/*
 * Displays hymn 109 with a styled heading and italic sections, and offers copy and share through a
 * floating context menu. The same fields are shared by every callback: the view from onCreateView
 * is restyled on preference changes, and the plain lyrics string is what copy and share hand to
 * Common. The order of calls matters. onCreateView must fill both fields before the menu or the
 * preference callbacks can use them, and the listener is live only between onResume and onPause.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class HosiYedengaChifarai2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Layout root stored for ScreenAppearanceHelper, which needs it outside onCreateView.
     */
    private View view;
    /**
     * Plain text without spans. It is set once in onCreateView and read again by the copy and
     * share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "109. Hosi Yedenga Chifarai – A. Moyo-Tatendai\n\nM: S/A Hosi yedenga, chifarai-i\n\nV: S/A Nokuti uyo, wamakakodzera \nkubereka --- wamuka sokureva kwaakaita, \nwamuka sokureva kwaakaita \n\nB: Nokuti uyo-o --- wamakakodze-ra \n– kubereka wamuka sokureva kwaakaita \n– Alleluya wamuka sokureva kwaakaita. \n\nMadetembo:\n\n1. Mutireverere kuna Mwari, kuna \nMwari Alleluya. \n\n2. Mwari imi, makada kufadza pasi pose. \n\n3. Nokumuka komwana wenyu Yesu Kristo \nMambo wedu. \n\n4. Tinokumbira nokuna amai vake Maria \nmuvirigo, kuti mutipewo mifaro \nisingaperi kudenga. \n\n5. Mambo wedu Yesu Kristo tisvitsireiwo \nizvi kuna Mwari Baba Amen \n\nChorus:\n\nS/A: Farai nokufara muvirigo, farai \nMaria Alleluya nokuti Mambo amuka, \namuka chokwadi\n\nB: --- Nokufara muvirigo, farai Maria \nAlleluya Mambo amuka amuka chokwadi.\n";

        // Offsets below are counted by hand against hymnLyrics. "109. Hosi Yedenga Chifarai" is 26
        // characters, so the bold span is 0 to 26. After the three-character " – ", "A.
        // Moyo-Tatendai" is 16 characters, so the italic span is 29 to 45. The later italic ranges
        // are counted the same way, and they shift if any earlier character changes.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        //Hymn title
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Composer name and heading size
        str.setSpan(new StyleSpan(Typeface.ITALIC), 29, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full heading line, 0 to 45, by 1.3, on top of its bold and italic parts.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses label
        str.setSpan(new StyleSpan(Typeface.ITALIC), 296, 308, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        str.setSpan(new StyleSpan(Typeface.ITALIC), 617, 792, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);
        // Allows the TextView itself to scroll long lyrics.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Without this, a long press on the lyrics would not open the copy and share menu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once copy or share is handled. Items this fragment does not know about fall
        // through to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key to the helper, which applies it to the stored view. The page
        // must be resumed for the callback to arrive.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Registration comes first, then the current appearance is applied, so changes made while
        // the page was paused are not missed.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume, so this fragment gets no preference callbacks
        // while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
