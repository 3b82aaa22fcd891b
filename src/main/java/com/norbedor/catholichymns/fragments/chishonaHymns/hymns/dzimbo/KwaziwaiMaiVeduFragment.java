/*
 * Displays hymn 250 as styled, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView builds the lyrics string, marks the heading, verse heading and
 * chorus with spans at fixed character offsets, and hands the result to the TextView. While the
 * fragment is resumed it listens to the default SharedPreferences: onResume first restores the
 * saved page appearance, later changes are applied as they happen, and onPause stops listening.
 * The root view and the plain lyrics are kept in fields because the menu and preference callbacks
 * run after onCreateView has returned.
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
public class KwaziwaiMaiVeduFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, set in onCreateView and passed to the appearance helper, so it
     * must exist before onResume registers the listener.
     */
    private View view;
    /**
     * Plain lyrics without spans; copy and share hand out this string, so the styling never
     * travels with it.
     */
    private String hymnLyrics;

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView fullLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "250. Kwaziwai Mai Vedu – T. Mudzingwa\n" +
                "\n" +
                "M: S/A: Kwaziwai mai vedu-u\n" +
                "\n" +
                "V: S/A: Mai vedu kwaziwaai, hosi imi kwaziwai,\n" +
                "Maria mubatsire isu vana venyu, mutikumbirire\n" +
                "\n" +
                "B: --- kwaziwai, hosi imi kwaziwai --- mubatsire\n" +
                "--- vana venyu, mutikumbirire \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ruva risine minzwa, tinoteta inzwai-i mutikumbirire\n" +
                "\n" +
                "2. Tsime rookufara, tipei runyararo-mutikumbirire\n" +
                "\n" +
                "3. Mai vetsitsi huru, murevereri wedu mutikumbirire\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mariya mubatsire isu vana venyu, mutikumbirire\n" +
                "\n" +
                "B: ---- Mutibatsire ---- vana venyu, mutikumbirire\n";

        // Offsets count UTF-16 chars from the start of hymnLyrics, with the dash as one char, and
        // each end is exclusive. For the heading "250. Kwaziwai Mai Vedu – T. Mudzingwa", 0–22
        // stops just after "Vedu", 25–37 runs from "T." to the end of the name, and 0–37 is the
        // whole heading line without its newline. Any edit to the text shifts these numbers, and
        // an end past the text length makes setSpan throw IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        //makes hymn number and title bold
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make hymn writer italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 25, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //makes hymn heading larger
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make verses heading italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 240, 253, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Make chorus italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 414, 527, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        fullLyrics.setText(ssb);
        // Lets the TextView scroll its own content when the lyrics are taller than it.
        fullLyrics.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens a context menu, which is filled in by
        // onCreateContextMenu.
        registerForContextMenu(fullLyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy and share items that onContextItemSelected checks for.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The menu is only registered in onCreateView, after hymnLyrics is assigned, so the string
        // is set by the time an item can be picked.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids this fragment does not handle go to the base class, so the selection is not reported
        // as consumed here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only between onResume and onPause, when the fragment is attached and view is set,
        // so requireContext does not throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so preference changes reach this page only while
        // it is in the foreground.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance on every resume, which covers changes made while the
        // page was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removes the same listener that onResume added, so a paused page gets no further
        // preference callbacks.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
