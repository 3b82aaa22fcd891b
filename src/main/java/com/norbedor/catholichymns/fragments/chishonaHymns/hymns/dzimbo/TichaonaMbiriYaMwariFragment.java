/*
 * Shows hymn 945, a short version of the Tichaona Mbiri YaMwari text, as a styled, scrollable page
 * that offers copy and share on long-press. onCreateView keeps the lyrics literal in a field,
 * builds a Spannable with three header spans and one heading span, and registers the view for a
 * context menu. Menu selections pass the plain field to Common. ScreenAppearanceHelper restyles
 * the saved root view on each resume and on each preference change. The listener is registered in
 * onResume and unregistered in onPause.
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

public class TichaonaMbiriYaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics for copy and share; null until onCreateView assigns it.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept for the appearance helper calls that come after onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyrics_TV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "945. Tichaona Mbiri YaMwari - A. Nyika\n\nM: Ticha ---\n\nV: All: --- Ona mbiri yaMwari \nachagara nesu Alleluya\n\nMadetembo:\n\n1. Musarangarire kutiranga pamusoro \npezvakaipaaa zvamadzibaba edu, \nngoni dzenyu ngadzikurumidzee \nkuchingamidzana nesu.\n\n2. Tibatsirei Mwari muponesi wedu \nnokuda kwomukurumbira wezita renyu. \n\n3. Uyai kuzotirwira penyesai \nchido chenyu, isu tiponeswe.\n\n4. Ipapo hatingazobva kwamuri \ntiraramisei isu, tigodana zita renyu. \n\n5. Tichakutendai nokusingaperi \nticharatidza kururama kwenyu \nkumarudzi ose.\n";

        // Span offsets index hymnLyrics directly, so any edit before an offset moves it, and an
        // end past the string length makes setSpan throw.
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);

        //Header: bold title and italic composer, both enlarged; the remaining span italicises a section heading
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "945. Tichaona Mbiri YaMwari" is 27 characters (bold 0–27). The separator here is an
        // ASCII " - ", still three characters, so "A. Nyika", 8 characters, spans 30–38.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 30, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3× over 0–38 enlarges the whole header line.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 107–119 takes in the "Madetembo:" heading after the short refrain.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 107, 119, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyrics_TV.setText(spannable);

        // Lets the TextView scroll the lyrics itself when they overflow.
        hymnLyrics_TV.setMovementMethod(new ScrollingMovementMethod());

        // Routes long-press on the lyrics to onCreateContextMenu.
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
        // Unmatched ids go to the superclass, whose default returns false and does not consume the
        // item.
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
        // Only registered between onResume and onPause, so requireContext() has an attached
        // context when this runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered on every resume, with the matching removal in onPause.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the appearance each time the page resumes, after the listener is active.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the onResume registration from the same default preferences.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
