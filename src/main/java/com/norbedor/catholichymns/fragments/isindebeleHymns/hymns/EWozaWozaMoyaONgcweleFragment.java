/*
 * Displays one Isindebele hymn as scrollable text with an emphasized title, and offers copy and
 * share when the lyrics are long-pressed. onCreateView sets up the state the other callbacks use:
 * the root view, which the appearance helper restyles, and the plain lyrics, which the menu sends
 * to the clipboard or a share action. Preference change callbacks are received only while the
 * fragment is resumed, and each resume reapplies the saved appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class EWozaWozaMoyaONgcweleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // Declare instance variables
    private View view;
    /**
     * Unformatted lyrics for copy and share; assigned in onCreateView.
     */
    private String hymnLyrics;

    /**
     * The fragment framework calls this public no-argument constructor when it rebuilds the
     * fragment.
     */
    public EWozaWozaMoyaONgcweleFragment() {
        // Required empty public constructor
    }


    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "108. E! Woza, Woza Moy’oNgcwele (59)\n\n" +
                "1. E! Woza, Woza Moy’oNgcwele, \n" +
                "hlala kithi njalo njalo, \n" +
                "khanyis‘ingqondo zethu, \n" +
                "siqonde O! sazisa khona. \n\n" +

                "2. Udumo kuwe, Mthokozisi, \n" +
                "unguMthombo wokuphila, \n" +
                "uMninimphefumulo, iGugu \n" +
                "loMlungisi wethu. \n\n" +

                "3. E! Munwe kaNkulunkulu, \n" +
                "sihambise thina Bantu, \n" +
                "sihambe endleleni, \n" +
                "esisa kuwe ezulwini.";

        SpannableStringBuilder hymnLines = new SpannableStringBuilder(hymnLyrics);
        // End index 36 is the length of the title: "108. " is 5 characters, "E! Woza, Woza
        // Moy’oNgcwele" is 26 and " (59)" is 5. The apostrophe is a single character, and the
        // newlines after the title are left unstyled.
        hymnLines.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Applies a 1.3 times size increase to those same 36 characters; change this end index
        // together with the bold one.
        hymnLines.setSpan(relativeSizeSpan, 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(hymnLines);

        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // Allows the lyrics to be long-pressed to open the copy and share menu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both branches use the plain hymnLyrics string and return true, which marks the menu
        // selection as handled.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items outside this menu go to the Fragment default, which does not consume them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The appearance helper decides from the changed key how to update the view kept from
        // onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Runs after registration, so settings changed while the page was paused still show up
        // when it returns.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
