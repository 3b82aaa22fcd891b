/*
 * Shows hymn 221 as scrollable text with a bold, enlarged heading, and offers long-press copy and
 * share of the plain lyrics. onCreateView builds the text and stores the view. The fragment
 * listens for appearance preferences between onResume and onPause, and the stored appearance is
 * restored on each resume.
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
public class BabaYenzaUmlomoWamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Held so the preference callbacks can restyle the page after it has been created.
     */
    private View view;
    /**
     * Plain lyrics passed to the copy and share actions.
     */
    private String hymnLyrics;

    public BabaYenzaUmlomoWamiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // "221. Baba Yenza Umlomo Wami (123)" is 33 characters, which sets the end offset of both
        // spans below. Only the heading is styled in this hymn; the closing lines get no italic
        // span.
        hymnLyrics = "221. Baba Yenza Umlomo Wami (123)\n" +
                "\n" +
                "Baba yenza umlomo wami \n" +
                "Baba, yenza umlomo wami ube lichacho lakho. \n" +
                "Nkosi, utsho ilizwi lakho lona elimnandi. \n" +
                "Ngi\ufb01s’ukuba ngumalusi wakho. \n" +
                "Baba, yenza... \n" +
                "Nginik’amandla ngibambelele kuwe. \n" +
                "Nkosi, utsho... ";

        SpannableStringBuilder isindebeleHymn = new SpannableStringBuilder(hymnLyrics);

        // Exclusive end 33 stops the bold before the heading's newline.
        isindebeleHymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Draws the heading 1.3 times larger over the same 0 to 33 range.
        isindebeleHymn.setSpan(new RelativeSizeSpan(1.3F), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymn.setText(isindebeleHymn);
        // ScrollingMovementMethod lets the lyrics scroll inside the TextView.
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the TextView opens the menu from onCreateContextMenu.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True means copy or share handled the item; other ids fall back to the superclass.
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
        // Forwards the changed key, the preferences and the stored view to ScreenAppearanceHelper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Registers first and then restores, so the view shows the current saved settings on
        // return.
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Matches the registration in onResume, ending preference callbacks while paused.
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
