/*
 * Presents one hymn as formatted, scrollable lyrics with a long-press menu to copy or share them.
 * onCreateView fills two fields: the inflated root and the plain lyric string. The menu handlers
 * read the lyrics, and ScreenAppearanceHelper receives the root from the preference callback and
 * from onResume. Registering the listener in onResume and removing it in onPause confines live
 * appearance updates to the time the page is in the foreground.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AkakomborerwaNaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Raw lyrics without spans, passed to copy and share. Assigned in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view kept after inflation for the appearance helper calls.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below is a character index into this string, so adding or removing
        // text shifts all offsets after the change.
        hymnLyrics = "6. Akakomborerwa NaMambo – I. Maputsa Nezungai\n\n" +
                "M: Akakomborerwa naMambo. \n\n" +
                "V: S: Akakomborerwa naMambo \n" +
                "akaregererwa matadzo ake \n" +
                "akaregererwa mhosva dzake \n" +
                "dzose dzose naMambo. \n\n" +
                "B: --- Komborerwa naMambo \n" +
                "akaregererwa matadzo ake \n" +
                "mhosva dzake dzose dzose naMambo. \n\n" +
                "Madetembo:\n\n" +
                "1. Akakomborerwa munhu \nasinganzi akaipa naMambo. \n\n" +
                "2. Iye asinokunyengera \npaMweya wake. \n\n" +
                "3. Nenguva yandakaramba ndinyerere \nmapfupa angu akarukutika. \n\n" +
                "4. Mwoyo wangu wakachema nguva dzose. \n\n" +
                "5. Nokuti ruwoko rwenyu \nMambo rwakanga ruchidzvinya. \n\n" +
                "6. Pamusoro pangu siku nesikati. \n\n" +
                "7. Asi zvino ndareurura matadzo \nangu handina kuvanza mhosva dzangu. \n\n" +
                "8. Ndimi ruvando rwangu Mambo \n" +
                "munondichengeta kuti ndirege \n" +
                "kuwira munhamo.\n\n" +
                "Chorus:\n\n" +
                "All: Saka vose --- vakarurama \n" +
                "ngavarambire kwamuri Mambo \n" +
                "panguva yokutambudzika kwavo.\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // 0–24 covers "6. Akakomborerwa NaMambo".
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 27–46 is exactly "I. Maputsa Nezungai" and ends before the newline, unlike the credit
        // span in some sibling pages.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 27,
                46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges 0–46, the title line without its trailing newlines, by a factor of 1.3.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0,
                46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A ten-character italic run at 270–280.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 270,
                280, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A 98-character italic run, 718–816, late in the text. It must stay within the string's
        // length, or setSpan throws.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 718,
                816, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The TextView gets the spanned builder, while hymnLyrics stays plain for the menu
        // actions.
        textView.setText(builder);

        // Allows the TextView to scroll text longer than its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu inflated in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the shared menu whose copy_hymn and share_hymn items are handled in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Both branches return true to mark the item as handled and use the unstyled lyrics.
        if(item.getItemId() == R.id.copy_hymn){

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if(item.getItemId() == R.id.share_hymn){

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // For other ids, the result of the default handling is returned.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Delivered only while resumed, so requireContext() and view are both available here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Re-applies appearance on every resume, since the listener does not receive changes made
        // while the page is paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes the onResume registration, so this page stops receiving preference callbacks
        // after it leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
