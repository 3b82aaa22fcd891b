/*
 * Renders hymn 108 as a scrollable, partly bold and italic page, with a long-press menu for
 * copying or sharing the words. onCreateView stores the inflated view and the plain lyrics in
 * fields, then sets span-styled text on the lyrics TextView. The menu actions pass the plain
 * lyrics to Common. The preference listener, active from onResume to onPause, passes each changed
 * key and the stored view to ScreenAppearanceHelper.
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

public class HosiYedengaChifaraiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept after inflation so preference changes can be applied to this layout later.
     */
    private View view;
    /**
     * Copy and share use this unformatted string, not the styled one shown on screen.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "108. Hosi Yedenga Chifarai – T. Bernardus\n\nM: Hosi yedenga chifarai \nAlleluya chifarai\n\nV: All: Hosi yedenga chifarai uyo \nwamakakodzera kubereka wamuka sokureva \nkwaakamboita wamuka Alleluya. \n\nMadetembo:\n\n1. Mutireverere kuna Mwari. \n\n2. Farai Maria muvirigo. \n\n3. Mambo wedu Yesu Kristo wamuka. \n\nChorus:\n\nS/A: Wamuka Mambo wedu Yesu \nKristo wamuka Alleluya \n\nB: Wamuka chokwadi Alleluya wamuka Alleluya\n";

        // Each span uses fixed indexes into hymnLyrics. "108. Hosi Yedenga Chifarai" takes 0 to 26
        // in bold, " – " takes 26 to 29, and "T. Bernardus" takes 29 to 41 in italic. Changing any
        // text before a span moves its true start, so the numbers must be recounted, and an end
        // beyond the string length throws.
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        //Hymn title
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Composer name and heading size
        str.setSpan(new StyleSpan(Typeface.ITALIC), 29, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the whole heading, 0 to 41, 1.3 times larger than the lyrics body.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses label
        str.setSpan(new StyleSpan(Typeface.ITALIC), 194, 206, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        str.setSpan(new StyleSpan(Typeface.ITALIC), 299, 406, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics into the fragment's context-menu callbacks below.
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
        // Returns true after handling copy or share; other items are passed to the superclass.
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
        // Called only while registered, that is while resumed, so both the context and the stored
        // view exist.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Brings the page in line with the saved settings each time it resumes, since no change
        // callbacks were received while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends preference callbacks for the paused page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
