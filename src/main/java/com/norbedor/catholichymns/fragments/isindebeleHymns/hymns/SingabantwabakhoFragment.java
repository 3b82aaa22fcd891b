/*
 * Shows hymn 480 as styled, scrollable text, and a long-press lets the user copy or share the
 * plain lyrics. onCreateView builds hymnLyrics, styles a copy of it with spans at hand-counted
 * offsets, and keeps the inflated root in view. The context-menu callbacks hand hymnLyrics to
 * Common, while onResume and preference changes hand view to ScreenAppearanceHelper. The
 * preference listener is attached in onResume and detached in onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class SingabantwabakhoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics used for copy and share; a String carries no spans, so the bold and italic
     * styling never leaves the screen.
     */
    private String hymnLyrics;
    /**
     * Inflated root, set in onCreateView before onResume needs it, then passed to
     * ScreenAppearanceHelper on every resume and preference change.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView txtHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        /* This hymn will be copied to the clipboard if the user desired or will
        be shared if the user desired.*/
        hymnLyrics = "480. Singabantwabakho (610)\n\n" +

                "Chorus: Singabantwabakho \n" +
                "Nkosi,  (3x) \n" +
                "Sibheke kuwe, \n" +
                "kuwe phezulu. \n\n" +

                "1. Umhlaba womile \n" +
                "sokulugwadule \n" +
                "Amasim-u omile \n" +
                "sokuyinkangala.\n\n" +

                "2. Inyamazana ziyafa, \n" +
                "kazisela manzi okunatha\n"+
                "Thina Bantu, Nkosi - \n" +
                "kasisel\u2019ukudla, sicela izulu\n" +
                "lakho, eliphilisayo.\n\n" +

                "3. Ocelayo - uyaphiwa akucelayo -\n"+
                "Oqoqodayo - uyavulelwa - ngesihle.\n\n" +

                "4. Sicela line Nkosi - \n" +
                "ligcwalise - imifula\n" +
                "Abantu bakho Nkosi - \n" +
                "bathabe bathokoze.\n\n" +

                "R. Ndlovu";

        // Span offsets are counted by hand against hymnLyrics, so they must be recounted if the
        // title, chorus or closing name changes; otherwise setSpan styles the wrong text or throws
        // when an end passes the length. "480. Singabantwabakho (610)" is 27 characters, so bold
        // and 1.3x size cover 0 to 27. The two line breaks take 27 and 28, so italic 29 to 97 runs
        // from "Chorus:" to the end of "phezulu.". "R. Ndlovu" is 9 characters, so length()-9
        // italicises just that name.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        /* (0, 27) represent the part of the title to which this span will be applied...
         * I then want to display The title in bold...*/
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        /* italic*/
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        /* italic*/
        builder.setSpan(new StyleSpan(Typeface.ITALIC), builder.length()-9, builder.length()
                , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        /* I want the hymn title to be bigger than the rest of the hymn...*/
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        /* Then finally let's set the sequence to the TextVIew
         * and setup the scrolling method */
        txtHymn.setText(builder);
        txtHymn.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long-press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(txtHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        /* Let's inflate the menu resource */
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    /**
     * Returning true marks copy and share as handled; any other id falls through to the Fragment
     * default.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        /* First let's check the id of the menu item selected */
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;

        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Fires only while the page is resumed, because registration lives in onResume and onPause;
     * each changed key is applied to the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),
                view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the removal in onPause, so a paused page gets no preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applied on every resume, not only when a key changes while the page is showing.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(this);
    }
}
