/*
 * Shows hymn 252 in a scrollable TextView with its heading, verse heading and chorus styled, and
 * offers copy and share through a long-press menu. onCreateView assembles the lyrics, lays spans
 * over fixed character ranges and registers the text for the context menu. The fragment follows
 * the default SharedPreferences only while resumed: onResume registers it and restores the saved
 * appearance, onSharedPreferenceChanged passes each later change to the appearance helper, and
 * onPause unregisters it. Both fields are filled in onCreateView and read by these later
 * callbacks.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

@SuppressWarnings("FieldCanBeLocal")
public class KwaziwaiMaria2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated layout root, needed by the appearance helper on resume and on each preference
     * change.
     */
    private View view;
    /**
     * Unstyled lyrics; the copy and share actions send this exact string, not the spanned text.
     */
    private String hymnLyrics;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView fullLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "252. Kwaziwai Maria – J. Makaure\n" +
                "\n" +
                "M: Kwaziwai Maria\n" +
                "\n" +
                "V: All: Kwaziwai Maria makakomborerwa Maria \n" +
                "Mambo anemi makakomborerwa pakati pavakadzi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Rumbidzai imi varanda vaMwari, \n" +
                "rumbidzai zita raMwari \n" +
                "\n" +
                "2. Kubva kumabvazuva kusvikira kumavirira, \n" +
                "zita raMwari rinofanira kurumbidzwa\n" +
                "\n" +
                "3. Mwari ari kumusoro kwamarudzi ose, \n" +
                "nembiri yake kumusoro kwokudenga \n" +
                "\n" +
                "4. Ndianiko akafanana naMwari Mambo wedu, \n" +
                "anozvidukupisa kuti aone denga nepasi\n" +
                "\n" +
                "5. Anosimudza murombo abve muguruva, \n" +
                "nomushaiwi anomumutsa abve padurunhuru\n" +
                "\n" +
                "6. Anomugarisa pamwe chete namachinda, \n" +
                "iwo machinda avanhu vake \n" +
                "\n" +
                "7. Anogarisa mukadzi asingabereki mumba \n" +
                "kuti ave mai vanofara navana \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mambo anemi kwaziwai Maria \n" +
                "makakomborerwa Maria Mambo anemi \n" +
                "\n" +
                "B: Mambo anemi kwaziwai Maria \n" +
                "makakomborerwa Mambo anemi\n";

        // Ranges are UTF-16 char offsets into hymnLyrics with exclusive ends, and the dash counts
        // as one char. In "252. Kwaziwai Maria – J. Makaure", 0–19 ends right after "Maria", 22–32
        // covers "J. Makaure", and 0–32 spans the whole heading line, which the size span scales
        // to 1.3 times the TextView's text size. Overlapping spans combine, so the title is both
        // bold and enlarged. Changing any character before a range moves it, and an end beyond the
        // text length makes setSpan throw IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        //makes hymn number and title bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make hymn writer italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 22, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //makes hymn heading larger
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make verses heading italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 142, 153, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make chorus italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 668, 804, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The spanned builder is shown, while hymnLyrics stays plain for copying and sharing.
        fullLyrics.setText(ssb);

        // Without a movement method the TextView would not scroll on its own.
        fullLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics raise the floating menu built in onCreateContextMenu.
        registerForContextMenu(fullLyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the menu that supplies the copy_hymn and share_hymn ids tested below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The menu can only open after onCreateView has set hymnLyrics, so the string passed here
        // is always assigned.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item is left to the base class, which does not claim it as handled.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is registered only while resumed, so the fragment is attached and view is
        // non-null whenever this runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister call in onPause; the two must stay in matching lifecycle
        // methods.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restores the saved look on each resume, since changes made while paused were not heard.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks once the page leaves the foreground.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
