/*
 * Displays hymn 1167 in the shared hymn layout, bolding and enlarging its heading, and offers copy
 * and share through a floating context menu. The lyrics String is built once in onCreateView. It
 * feeds both the spanned text shown on screen and the plain text handed to Common. Appearance
 * follows the default SharedPreferences through ScreenAppearanceHelper, using the root view kept
 * from onCreateView. onResume registers this fragment as the listener, and onPause unregisters it.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class YesuMwanakomanaWaMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // variables
    private View view;
    /**
     * Plain lyrics read by onContextItemSelected; they stay null until onCreateView runs.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is stored because the preference methods below need it after this method
        // returns.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // find out which lyrics to display
        TextView lyricsTxtView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "1167. Yesu Mwanakomana WaMwari – P. P. Hoto\n\nM: Yesu Mwanakomana waMwari \nMwanakomana waMwari\n\nKudavira & Chorus:\n\nAll: Tinzwireiwo tsitsi Yesu \nMwanakomana waMwari Yesu \ntinzwireiwo tsitsi\n\nMadetembo:\n\n1. Mambo Yesu achauyaha kuzosika \ndenga idzva nenyika yakanaka \n- Mwana waMwarii\n\n2. Simudzai simba renyu Yesu \nmuuye kuzotinunura \n- Mwana waMwarii\n";

        // format hymn title and chorus
        SpannableStringBuilder spanString = new SpannableStringBuilder(hymnLyrics);
        // Worked count: "1167. " (6) plus "Yesu " (5) plus "Mwanakomana " (12) plus "WaMwari" (7)
        // gives 30, the end of the bold title.
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // bold title (hymn no and title)
        // The composer begins 3 characters past the title, at 33; "P. P. Hoto" is 10 characters,
        // so the span ends at 43.
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 33, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic composer
        // The size span runs from 0 to the composer's end at 43, so the separator between them is
        // enlarged too.
        spanString.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // make title and composer bigger
        // One span covers a long fixed range of the body; its ends must be recounted whenever the
        // lyrics text changes.
        spanString.setSpan(new StyleSpan(Typeface.ITALIC), 94, 202, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // italic chorus and verses heading

        //set the formatted hymn text
        lyricsTxtView.setText(spanString);

        //scrollbar
        lyricsTxtView.setMovementMethod(new ScrollingMovementMethod());

        // register for floating context menu
        registerForContextMenu(lyricsTxtView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // display relevant menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true only for the two ids this fragment handles; every other item is left to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) { // copy hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) { // share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetched again here rather than kept, so each lifecycle call asks PreferenceManager for
        // the default preferences.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());

        // register OnSharedPreferenceChangeListener to listen to changes in preferences
        prefs.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is the same instance registered in onResume, so the pair keeps callbacks limited to
        // the resumed period.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // stop listening to changes in preferences
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
