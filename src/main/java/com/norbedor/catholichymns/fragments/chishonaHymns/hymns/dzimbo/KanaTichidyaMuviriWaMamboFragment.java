/*
 * Presents one hymn as formatted, scrollable text with a long-press menu to copy or share the
 * unformatted lyrics, and restyles the page from the default shared preferences. onCreateView
 * applies spans at hard-coded character offsets and saves the view and text as fields. The
 * context-menu methods read the text, and the preference callbacks restyle the saved view.
 * Preference callbacks are enabled in onResume and disabled in onPause.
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

public class KanaTichidyaMuviriWaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated layout root reused by onResume and the preference callback; it is null before
     * onCreateView.
     */
    private View view;
    /**
     * Unformatted lyrics for copy and share; the spans exist only in the builder below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "193. Kana Tichidya Muviri WaMambo – C. Chawasarira\n\nM: Kana tichidya muviri waMambo\n\nKudavira & Chorus:\n\nAll: Kana tichidya muviri waMambo\ntichararama nokusingaperi, kana \ntichidya muviri waMamboho \ntichararama nokusingaperi\n\nMadetembo:\n\n1. Rumbidza Mambo iwe mweya wangu \nndicharumbidza Mambo ndichiri mupenyu.\nMuviri waMambo\n\n2. Regai kuvimba namadzishe \nnamachinda asingagoni kukubatsirai. \nMuviri waMambo\n\n3. Anofara munhu uyo kana Mwari \nari mubatsiri wake. Muviri waMambo \n\n4. Iye akaita denga napasii negungwa \nnazvose zviri mukati mazvo. \nMuviri waMambo\n\n5. Iye anoramba akatendeka nokusingaperi \nanoruramisa vanomanikidzwa. \nMuviri waMambo\n\n6. Mwari anosunungura vasungwa Mwari \nanosvunudza meso amapofu. \nMuviri waMambo\n\n7. Mwari anosimudza vakakotamiswa \npasi Mwarii anoda vakarurama. \nMuviri waMambo\n\n8. Mwari anochengeta vatorwa Mwari \nanotsigira nherera nechirikadzi. \nMuviri waMambo\n\n9. Mwari anobata umambo nokusingaperi \nndiye Mwari wamarudzi ose. \nMuviri waMambo\n";

        //Create the span object where the modification will take place
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Ends are exclusive: "193. " covers 0–4 and "Kana Tichidya Muviri WaMambo" covers 5–32,
        // so 0..33 bolds the number and title. Changing earlier characters shifts all later
        // offsets.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Past the dash and spaces at 33–35, "C. Chawasarira" covers 36–49, matching the italic
        // span 36..50.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 size increase spans the whole first line, 0–49.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 50, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 84 is the newline before "Kudavira & Chorus:" at 85, and the span runs through the
        // "All:" chorus lines and "Madetembo:" at 226–235, ending after the newline at 236.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 84, 237, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Set the generated text to the TextView widget
        textView.setText(stringBuilder);
        // Enables the TextView to scroll its own overflowing text.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Routes long-presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Handles copy and share by returning true; unrecognised items are passed to the superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Fires only between onResume and onPause, while the listener is registered; the key lets the
     * helper restyle just the changed setting.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Because paused edits never reach the listener, the appearance is restored on every
        // resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the onResume registration, so a paused fragment gets no preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
