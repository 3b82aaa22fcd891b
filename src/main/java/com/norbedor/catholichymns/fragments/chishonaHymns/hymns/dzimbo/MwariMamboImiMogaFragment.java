/*
 * Displays one hymn as formatted, scrollable text with copy and share actions on long press.
 * onCreateView inflates the layout, fixes the lyrics string and lays spans over it by character
 * offset. The context-menu callbacks act on that same string. A listener on the default shared
 * preferences, active between onResume and onPause, plus a restore on each resume, keeps the
 * page's appearance matched to user settings.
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

public class MwariMamboImiMogaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the plain lyrics for copying and sharing; it is assigned each time the view is
     * created.
     */
    private String hymnLyrics;
    /**
     * Stored layout root that the appearance helper restyles; null before onCreateView.
     */
    private View view;

    /**
     * Heading offsets: bold 0–25 is "576. Mwari Mambo Imi Moga", italic 28–42 is "G. Machingauta"
     * after the dash and space, and 0–42 enlarges both by 1.3. Further down, 299–311 italicises
     * the "Madetembo:" label with its two line breaks. 536–685 runs from the line break before
     * "Chorus:" to the end of the text, leaving out only the final line break. Inserting or
     * removing even one character above any range shifts it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Hymn lyrics
        //
        hymnLyrics = "576. Mwari Mambo Imi Moga – G. Machingauta\n\n" +

                "M: Mwari Mambo imi moga ndimi makanaka\n\n" +

                "V: S/A: Imi moga ndimi muna masimba ose \n" +
                "munogona kuita zvose Mambo makanaka kwazvo \n" +
                "Mwari Mambo ndimi ururami Mwari Mambo\n\n" +

                "B: Ndimi muna masimba ose munogona zvose \n" +
                "Mambo makanaka kwazvo Mambo ndimi ururami Mambo\n\n" +

                "Madetembo:\n\n" +

                "1. Imi mutsvene tsvene Mambo ndinokutunudzai \n" +
                "ndinokuomberai misi yose \n\n" +

                "2. Upenyu hwenyu upenyu Mwari Mambo husina mavambo\n\n" +

                "3. Upenyu husingasuduruki kana kutsikinyuka Mwari Mambo\n\n" +

                "4. Mukudzwe murumbidzwe Mwari Mambo narini\n\n" +

                "Chorus:\n\n" +

                "S/A: Mambo wezvirokwazvo muri tsime \n" +
                "roudzikami musha worugare norufaro \n\n" +

                "B: Mambo --- zvirokwazvo muri tsime \n" +
                "roudzikami worugare norufaro\n";


        //Styling part of the lyrics
        //
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Bold
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.BOLD),
                //Start
                0,
                //End
                25,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italics
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.ITALIC),
                //Start
                28,
                //End
                42,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Font size
        stringBuilder.setSpan(
                //Style
                new RelativeSizeSpan(1.3F),
                //Start
                0,
                //End
                42,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italics
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.ITALIC),
                //Start
                299,
                //End
                311,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italics
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.ITALIC),
                //Start
                536,
                //End
                685,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Every span is end-exclusive and marked SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at a
        // boundary would stay unstyled.
        textView.setText(stringBuilder);
        // Gives the TextView its own scrolling for lyrics longer than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());


        // Long-press on the lyrics now calls onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // This resource defines the copy_hymn and share_hymn items that onContextItemSelected
        // handles.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy or share returns true to mark the item handled; unrecognised ids return whatever the
     * superclass decides.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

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
        // Fires once per changed preference key while registered, letting the helper decide which
        // part of the saved view to restyle.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registering here and unregistering in onPause limit callbacks to the resumed state; the
     * restore call catches up on changes made meanwhile.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
