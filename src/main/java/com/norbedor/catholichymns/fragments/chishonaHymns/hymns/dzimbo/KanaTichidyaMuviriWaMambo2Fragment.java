/*
 * Displays one hymn as styled, scrollable text, with a long-press menu to copy or share the
 * unstyled lyrics and an appearance that follows the default shared preferences. onCreateView
 * builds the view and the spans once and stores the view and lyrics in fields. The context-menu
 * methods read the lyrics field, and the preference methods restyle the stored view. Registration
 * in onResume and removal in onPause confine preference callbacks to the resumed state.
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

public class KanaTichidyaMuviriWaMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root kept for later restyling by onResume and onSharedPreferenceChanged; it is null
     * until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics passed to copy and share; the styling lives only in the SpannableStringBuilder.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView =
                view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "194. Kana Tichidya Muviri WaMambo – R. Tonganai\n\nM: Kana tichidya muviri waMambo\n\nV: S/A: --- Tichararama, tichararama \nwaMambo tichararama nokusinga-peri\n\nB: Kana tichidya muviri waMambo, \ntichidya muviri waMambo \ntichararama nokusinga-peri\n\nMadetembo:\n\n1. Rumbidza Mambo iwe mweya wangu \nndicharumbidza Mambo ndichiri mupenyu\n\n2. Regai kuvimba namadzishe \nnamachinda asingagoni kukubatsirai \n\n3. Anofara munhu uyo kana \nMwari ari mubatsiri wake\n\n4. Iye akaita denga napasii negungwa \nnazvose zviri mukati mazvo\n\n5. Iye anoramba akatendeka nokusingaperi \nanoruramisa vanomanikidzwa \n\n6. Mwari anosunungura vasungwa \nMwari anosvunudza meso amapofu \n\n7. Mwari anosimudza vakakotamiswa \npasii Mwarii anoda vakarurama \n\n8. Mwari anochengeta vatorwa Mwari \nanotsigira nherera nechirikadzi \n\n9. Mwari anobata umambo nokusingaperi \nndiye Mwari wamarudzi ose\n";


        //Create the span object where the modification will take place
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Span ends are exclusive: "194. " fills 0–4 and "Kana Tichidya Muviri WaMambo" fills
        // 5–32, so 0..33 bolds the number and title. Editing earlier text shifts every span after
        // it.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dash and its spaces fill 33–35, leaving "R. Tonganai" at 36–46 for the italic span
        // 36..47.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the entire first line, 0–46, by 1.3.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 242 is the newline ending the "B:" block, and "Madetembo:" fills 243–252, so
        // 242..254 italicises that heading and the line breaks around it.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 242, 254, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Set the generated text to the TextView widget
        textView.setText(stringBuilder);
        // Makes the TextView scroll its own content once the verses overflow it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics into onCreateContextMenu on long-press.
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
     * Consumes only the copy and share items by returning true; anything else goes to the
     * superclass.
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
     * Called only between onResume and onPause; the key tells the helper which setting changed on
     * the stored view.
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
        // Preference edits made while paused were not delivered to the listener, so the appearance
        // is restored each time the fragment resumes.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration, so a paused fragment receives no preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
