/*
 * Presents hymn 35 with its chorus, numbered verses, a closing reference line and the author,
 * shown in a scrollable TextView with long-press copy and share. The styling depends on fixed
 * offsets. Bold and 1.3x size cover the heading, one italic span covers the chorus counted from
 * the start, and another covers the last two lines counted from the end. ScreenAppearanceHelper
 * restyles the stored view on resume and on each preference change while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
 * A simple {@link Fragment} subclass.
 */
public class BabelanaBenzelanaInkathoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated layout root, shared by onCreateView, onResume and the preference callback.
     */
    private View view;
    /**
     * Unstyled lyrics that the copy and share actions send out.
     */
    private String hymnLyrics;

    public BabelanaBenzelanaInkathoFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The heading "35. Babelana, Benzelana Inkatho" is 31 characters, and the Chorus starts at
        // 33 after two newlines. These lengths fix the span offsets below.
        hymnLyrics = "35. Babelana, Benzelana Inkatho\n" +
                "\n" +
                "Chorus: Babelana, Babelana, \n" +
                "izembatho Zami, \n" +
                "benzelana, benzelana \n" +
                "inkatho ngesigqoko Sami. \n" +
                "\n" +
                "1. Nkulunkulu wami, \n" +
                "Nkulunkulu wami \n" +
                "ungitshiyelani na? \n" +
                "\n" +
                "2. Kungan’ukhatshana \n" +
                "lokungisiza, \n" +
                "ukhatshana lamazw’okububula \n" +
                "kwami na? \n" +
                "\n" +
                "3. Nkulunkulu wami \n" +
                "ngiyakhal’emini, \n" +
                "kodwa kawungiphenduli! \n" +
                "\n" +
                "4. Ngiyakhala lasebusuku, \n" +
                "kodwa kangilakho ukuphumula! \n" +
                "\n" +
                "5. Wena ungoNgcwele kaIsrayeli, \n" +
                "mina ngiyimpethu, \n" +
                "kangisuye muntu. \n" +
                "\n" +
                "6. Okhokho basendulo \n" +
                "bathemba kuwe, \n" +
                "bathemba, wena wabakhulula. \n" +
                "\n" +
                "7. Bakhala kuwe, wabakhulula; \n" +
                "bethemba kuwe, \n" +
                "kabayangekanga. \n" +
                "\n" +
                "8. Ngizakubatshumayeza \n" +
                "abafowethu, \n" +
                "ngikudumise phakathi \n" +
                "kweBandla.  \n" +
                "\n" +
                "(Hubo 22)\n" +
                "C. Zikhali";

        SpannableStringBuilder isindebeleHymn = new SpannableStringBuilder(hymnLyrics);

        // Bold covers indices 0 to 30: the heading without its newline.
        isindebeleHymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first three chorus lines are 29, 17 and 22 characters with their newlines, taking
        // the offset from 33 to 101. "inkatho ngesigqoko Sami." adds 24, so the italic ends at
        // 125, right after that full stop, and leaves the trailing space and newline plain.
        isindebeleHymn.setSpan(new StyleSpan(Typeface.ITALIC), 33,125, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 21 characters are "C. Zikhali" (10), "(Hubo 22)" with its newline (10) and the
        // blank line's newline before it (1), so both closing lines are italic.
        isindebeleHymn.setSpan(new StyleSpan(Typeface.ITALIC), isindebeleHymn.length() - 21, isindebeleHymn.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the 31-character heading to 1.3 times.
        isindebeleHymn.setSpan(new RelativeSizeSpan(1.3F), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn.setText(isindebeleHymn);
        // Gives the TextView its own scrolling for the long lyrics.
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // Routes long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu items come from floating_context_menu each time the menu opens.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handles copy and share with the plain lyrics and returns true; other ids go to the
        // superclass.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while registered, that is, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The stored settings are reapplied after registration, so the page reflects changes made
        // while the fragment was paused.
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Stops preference callbacks until the next onResume.
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
