/*
 * Shows one Shona hymn in a scrollable text view and offers copy and share from a long-press menu.
 * onCreateView builds the lyric string and marks its heading and chosen passages with spans at
 * fixed character offsets. It keeps the root view and the plain string in fields: the menu
 * callbacks read the string, and the appearance helper reads the view. From onResume to onPause
 * the fragment listens to the default shared preferences, so live changes are applied at once and
 * changes made elsewhere are restored on resume.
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

public class MwariAnotiMumbaMangu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Plain lyrics with no spans, used as the copy and share payload; it stays null until
     * onCreateView has run.
     */
    private String hymnLyrics;

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * remain.
     */
    public MwariAnotiMumbaMangu2Fragment() {
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span below indexes into this exact text, so an edit before a styled passage shifts
        // what each span covers, and an end index past the string length makes setSpan throw.
        hymnLyrics = "531. Mwari Anoti Mumba Mangu – L. J. Fifteen" +
                "\n\nM: Mwari anoti-i" +
                "\n\nV: S: Mumba mangu-uh mumba-ah mokunamatira-a " +
                "\nMwari anoti-hi muchanzi mokunamatira" +
                "\n\nB: Mumba mangu muchanzi-i mumba mangu mokunamatira" +
                "\nMwari anoti-hi mumba-a mokunamatira" +
                "\n\nMadetembo:" +
                "\n\n1. Ani nani anokumbira ari imomo ndiye anopihwa" +
                "\n\n2. Anotsvaga anowanaha anogogodza ndiye anozarurirwa" +
                "\n\n3. Uyai tiimbire Mwarii ngatipururudzei \ndombo roruponeso rwenyu " +
                "\n\n4. Nzvimbo dzakadzikadzika dzapsi dziri \nmuruoko rwake misoro yamakomo ndeyakewo" +
                "\n\nChorus:" +
                "\n\nS: Nokuti ndiye Mwari wedu ndiye Mwari wedu " +
                "\nIsu tiri vanhu vanofudzwa naye namakwai oruoko rwake " +
                "\n\nB: Nokuti Mwari Mwari wedu-uh ndiye Mwari wedu" +
                "\nIsu tiri vanhu vanofudzwa naye-e namakwai oruoko rwake\n";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);
        // Bold covers the number and title: "531. Mwari Anoti Mumba Mangu" is 28 characters, so 0
        // to 28 stops just before the " – " separator.
        spannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 31 skips the space, dash and space at 28 to 30, and "L. J. Fifteen" is 13
        // characters, so the italic author name runs to 44, the end of the first line.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                31,
                44,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole heading line, title and author together, to 1.3 times the view's base
        // text size.
        spannable.setSpan(
                new RelativeSizeSpan((float) 1.3),
                0,
                44,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These later italic ranges are raw offsets too; recount them from the start of the string
        // after changing any earlier line.
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                235,
                247,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                500,
                711,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // sets the hymnLyrics on the text view
        hymnsContainer.setText(spannable);
        // make text view scrollable
        hymnsContainer.setMovementMethod(new ScrollingMovementMethod());

        // enable floating context menu
        registerForContextMenu(hymnsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Reached on a long-press because onCreateView registered the lyrics view for a context
        // menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks copy or share as handled; any other item id falls through to the
        // default handling.
        if (item.getItemId() == R.id.copy_hymn) {
            // copy hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires only while registered, between onResume and onPause, and passes the changed key so
        // the helper updates the kept root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register shared preferences listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering here and restoring right after means settings changed while this screen was
        // paused still take effect when it returns.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // restore current user's preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume, so no change reaches this fragment while it is
        // not resumed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
