/*
 * Renders one hymn as styled, scrollable text and gives it a long-press menu to copy or share the
 * lyrics. onCreateView builds the lyric string, applies bold, italic and size spans at fixed
 * offsets, and keeps the plain string and root view in fields. The preference listener is attached
 * on resume and detached on pause, so the appearance helper restyles the saved view only while the
 * screen is resumed and catches up on resume.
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

public class MwariBaba2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans, shared with the copy and share helpers; null until onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view kept so the appearance helper can update it outside onCreateView.
     */
    private View view;

    /**
     * The framework needs this public empty constructor to re-create the fragment.
     */
    public MwariBaba2Fragment() {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The fragment manager, not this call, attaches the view, hence attachToRoot false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The heading line ends at the first "\n", index 27; the span offsets below count from the
        // start of this text and shift if it changes.
        hymnLyrics = "534. Mwari Baba – L. Nyatwa\n\nM: Mwari Baba\n\nV: S/A: Tarirai isu tose sangano rose " +
                "\nravatenderi tarirai isu tose norupfave " +
                "\n\nB: Tarirai isu tose tiri pano sangano \nrose tarirai isu tose " +
                "norupfave" +
                "\n\nMadetembo:" +
                "\n\n1. Pinzai vose mumba menyu kuti tive rudzi rukuru rwenyu " +
                "\n\n2. Nokuti mwanakomana wenyu Yesu akatitenga neropa rake " +
                "\n\n3. Tinokumbirirawo avo vasati vave neukama nemi" +
                "\n\n4. Ava vahedheni navatsauki kuti vave rudzi rwenyu\n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // "534. Mwari Baba" is 15 characters, so bold 0 to 15 ends just before the " – "
        // separator.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                15,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the separator at 15 to 17, "L. Nyatwa" is 9 characters from 18, so the italic
        // author runs to 27.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                18,
                27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new RelativeSizeSpan((float) 1.3),
                0,
                27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Another hard-coded range; an end past the string length makes setSpan throw.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                195,
                207,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // sets the hymnLyrics on the text view
        hymnsContainer.setText(spannable);

        // make text view scrollable
        hymnsContainer.setMovementMethod(new ScrollingMovementMethod());

        // enable floating context menu
        registerForContextMenu((hymnsContainer));

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Reached through the context-menu registration in onCreateView whenever the lyrics are
        // long-pressed.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share return true so the menu event is consumed; anything else falls through.
        if(item.getItemId() == R.id.copy_hymn) {
            // copy hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn) {
            // share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives the changed key and hands it to the helper to restyle the kept view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register shared preferences listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener lives only between this call and onPause, and the restore that follows
        // reapplies settings changed in between.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // restore current user's preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Detaching here matches onResume so paused fragments ignore preference edits.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
