/*
 * Shows one hymn as styled, scrollable text: the title is bold, the composer is italic, both are
 * enlarged, and one later block is italic. onCreateView builds the text and spans once and keeps
 * the root view and the plain lyrics in fields. The context-menu callbacks copy or share that
 * plain string. The preference listener, registered only from onResume to onPause, restyles the
 * stored root view through ScreenAppearanceHelper.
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

public class YesuAkatauriraVadzidziVakeAchiti2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept for the appearance helper calls in onResume and onSharedPreferenceChanged; it
     * is null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics with no spans, so copying and sharing carry the words but none of the bold,
     * italic or size styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        /*Finding the TextView that displays the hymn lyrics*/
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters into this exact string, so an edit before a
        // styled part moves what that span covers and the offsets must be recounted.
        hymnLyrics =
                "1121. Yesu Akataurira Vadzidzi Vake Achiti – T. Marere\n\n" +
                "M: S/A: Yesu akataurira \n" +
                        "vadzidzi vake achiti \n" +
                        "Akataurira vadzidzi \n" +
                        "vake achiti\n\n" +
                "V: S/A: Ngwarai kuti murege \n" +
                        "kuita, ururami hwenyu pamberi \n" +
                        "pavanhu nokuda kuti muonekwe navo, \n" +
                        "kana mukadaro hamungawani mubayiro \n" +
                        "kuna Baba venyu, vari kude-enga.\n\n" +
                "B: Ngwarai kuti murege kuita, \n" +
                        "ururami hwenyu pamberi pavanhu, \n" +
                        "nokuda kuti, muonekwe navo, \n" +
                        "kana mukadaro hamungawani \n" +
                        "mubayiro-o, Baba \n" +
                        "venyu vari kude-enga.\n\n" +

                        "Chorus:\n\n" +
                "S/A: Regai kuridza hwamanda \n" +
                        "pamberi penyu kana muchipa \n" +
                        "chokubatsira murombo, \n"+
                        "sezvinoita vanyengedzi \n" +
                        "mumasinagoge nomumigwagwa \n" +
                        "kuti varumbidzwe navanhu.\n\n" +
                "B: --- Kuridza hwamanda pamberi \n" +
                        "penyu kana muchipa chokubatsira\n" +
                        "murombo, vanyengedzi, vanyengedzi \n" +
                        "nomumigwagwa kuti varumbidzwe navanhu.\n\n" +
                "Madetembo:\n\n" +
                "1. Kana muchipa chokubatsira \n" +
                        "murombo ruoko rwenyu rworuboshwe \n" +
                        "ngarurege kuziva zvinoitwa norudyi.\n\n" +
                "2. Musaite savanyengedzi \n" +
                        "vanofarira kunamata vamire \n" +
                        "mumasinagoge.\n\n" +
                "3. Vamire mumasinagoge \n" +
                        "napamharadzano dzemigwagwa \n" +
                        "kuti vaonekwe navanhu. \n\n" +
                "4. Kuti kutsanya kwako kuve \n" +
                        "kwakavanda Baba vako vari \n" +
                        "muchivande ndivo vachazokupai mubayiro.\n";


        /*Setting the fonts for the hymn title, the composer and the chorus*/
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        // Bold runs from 0 up to but not including 42: "1121. " is 6 characters and the title
        // words after it are 36, so it stops just before " – ".
        str.setSpan(new StyleSpan(Typeface.BOLD), 0,42,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // The dash is a single char, so 42 plus " – " gives 45; "T. Marere" is 9 characters,
        // ending at 54 just before the blank line.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 45, 54,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // One size span over 0 to 54 enlarges the title, dash and composer together; the bold and
        // italic spans overlap it and all of them apply.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 54, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Same absolute counting with an exclusive end; both ends must lie within the string's
        // length, or setSpan throws IndexOutOfBoundsException.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 463, 782,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(str);

        /*Setting the TextView to use a scrollable movement method*/
        tv.setMovementMethod(new ScrollingMovementMethod());

        /*Providing a context menu with options for copying the hymn lyrics and sharing the hymn
         * lyrics*/
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each handled item returns true so nothing else processes it; any other item goes to
        // super, which returns false and leaves it unhandled here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /*Invoking the method in the screenAppearanceHelper that changes the font colour, font size and
     * background colour when the user changes their selection*/
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // This fires only while registered, from onResume to onPause, and hands the helper the
        // stored root view along with the key that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    /*Invoking the method in the screenAppearanceHelper to restore the settings when the fragment
     * resumes and unregistering the shared preference change listener when the fragment is paused*/
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Preference changes made while paused are not delivered, so the stored appearance is
        // reapplied in full on every resume, including the first one after onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering pairs with onResume; without it the preferences would keep calling this
        // fragment off screen, and requireContext in the callback throws once the fragment is
        // detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
