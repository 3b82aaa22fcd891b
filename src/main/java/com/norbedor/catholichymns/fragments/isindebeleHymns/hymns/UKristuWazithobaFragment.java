/*
 * Shows hymn 63 in a scrollable TextView with a bold, enlarged title, an italic chorus and an
 * italic reference and closing name. A long-press menu copies or shares the unstyled lyrics.
 * onCreateView fills the fields the later callbacks read. From onResume to onPause the fragment
 * listens to the default preferences and restyles its saved view per changed key, and onResume
 * also restores the stored appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Implements the preference listener itself, registered in onResume and removed in onPause.
 */
public class UKristuWazithobaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics for copy and share, free of the spans added for display.
     */
    private String hymnLyrics;
    /**
     * Saved root view, needed by the appearance helpers after creation.
     */
    private View view;

    // Inflate the fragment layout
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below count every character here, newlines and trailing spaces included, so text
        // changes ahead of an offset move its styling.
        hymnLyrics = "63. UKristu Wazithoba (34)\n\n" +
                "Chorus: UKristu wazithoba, \n" +
                "walalela uNkulunkulu \n" +
                "kwaze kwaba sekufeni, \n" +
                "yebo lasekufeni \n" +
                "kwasesiphambanweni. \n\n" +
                "1. Ngakho-ke, \n" +
                "uNkulunkulu wamphakamisa, \n" +
                "wamnika udumo olukhulu \n" +
                "kumabizo wonke. \n\n" +
                "2. Ngakho-ke, izizwe zonke, \n" +
                "zizaguqa zibonge, udumo \n" +
                "lukaKristu ongumhlengi wazo. \n\n" +
                "3. Bazalwane asihube, \n" +
                "sibonge, \n" +
                "iNkosi yeth’uKristu \n" +
                "ongumfeli wethu. \n\n" +
                "(c/f Fil 2, 8) \n" +
                "P. Mthombeni";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // Bold only. Because a span instance can mark only one range, the reference and name get a
        // new StyleSpan rather than reusing italic.
        StyleSpan boldItalic = new StyleSpan(Typeface.BOLD);
        StyleSpan italic = new StyleSpan(Typeface.ITALIC);

        // Bold the title and italicize the chorus
        sb.setSpan(boldItalic, 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 28 is the 26-character title plus two newlines. The chorus lines add 28, 22, 23 and 17
        // characters to reach 118, and "kwasesiphambanweni." brings 137, just before its trailing
        // space.
        sb.setSpan(italic, 28, 137, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicize the reference and composer's name at the end
        sb.setSpan(new StyleSpan(Typeface.ITALIC), sb.length() - 30, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Title range 0–26 matches the bold span. The tail span above covers the last 30
        // characters, reaching back over the blank-line newlines before "(c/f Fil 2, 8)" and
        // including "P. Mthombeni".
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(sb);

        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now opens the context menu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the String, not the styled builder, so no formatting goes with it.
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
        // Runs only while registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener is active only while the fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies saved settings, including any changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the listener added in onResume from the same default preferences.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
