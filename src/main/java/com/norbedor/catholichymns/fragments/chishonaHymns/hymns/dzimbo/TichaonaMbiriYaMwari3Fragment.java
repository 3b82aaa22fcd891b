/*
 * Shows hymn 947, a version with separate voice parts and five verses, as a styled, scrollable
 * page with copy and share actions on long-press. onCreateView stores the lyrics literal, styles
 * four hard-coded character ranges in a Spannable copy, and sets it on the text view. The
 * context-menu handler passes the stored plain string to Common. The preference listener and the
 * onResume hook both hand the stored root view to ScreenAppearanceHelper. The listener is attached
 * in onResume and detached in onPause.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class TichaonaMbiriYaMwari3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

   
    /**
     * Unstyled lyrics for copy and share, assigned in onCreateView, so null before then.
     */
    private String hymnLyrics;
    /**
     * Root view kept for later restyling by ScreenAppearanceHelper.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager inserts the returned view into
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyrics_TV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "947. Tichaona Mbiri YaMwari \u2013 L. Maphosa\n\nM: Tichaona mbiri yaMwari\n\nV: S/A: Mbiri yaMwari tichaona mbiri, \nMwari achagara nesu tichaona mbiri, \ntichaona mbiri yaMwari-hi alleluya \nMwari-i achagara nesu\n\nB: --- Mbiri yaMwari tichaona mbiri \n--- achagara nesu tichaona mbiri yaMwari \n--- mbiri yaMwari-hi alleluya \nMwari-hi achagara nesu-u\n\nMadetembo:\n\n1. Musarangarire kutiranga pamusoro \npezvakaipaaa zvamadzibaba edu, \nngoni dzenyu ngadzikurumidze \nkuchingamidzana nesu.\n\n2. Tibatsirei Mwari muponesi weduu \nnokuda kwomukurumbira wezita renyu. \n\n3. Uyai kuzotirwira penyesai \nchiso chenyu, isu tiponeswe.\n\n4.Ipapo hatingazobva kwamuri \ntiraramisei isu, tigodana zita renyu. \n\n5. Tichakutendai nokusingaperi, \nticharatidza kururama kwenyu \nkumarudzi ose.\n";

        // Each span offset counts characters from the start of hymnLyrics; edits earlier in the
        // text shift the styled ranges, and an end past the length makes setSpan throw.
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);

        //Header: bold title and italic composer, both enlarged; the remaining span italicises a section heading
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "947. Tichaona Mbiri YaMwari" is 27 characters, so bold covers 0–27; past the " – " at
        // 27–29, "L. Maphosa", 10 characters, runs 30–40.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 30, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full header line, 0–40, by 1.3×.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 339–351 covers the "Madetembo:" heading that follows the bass part.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 339, 351, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyrics_TV.setText(spannable);

        // Gives the TextView its own scrolling for lyrics longer than the view.
        hymnLyrics_TV.setMovementMethod(new ScrollingMovementMethod());

        // Long-press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyrics_TV);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Items other than copy and share go to the superclass, which returns false by default, so
        // they stay unconsumed.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while the listener is registered, between onResume and onPause, when
        // requireContext() has a context.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the unregister call in onPause, so callbacks stop while the page is paused.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Restyles the page on each resume, once the listener is active again.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Same default preferences as in onResume, so the matching registration is removed.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
