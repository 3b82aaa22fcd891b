/*
 * Renders one Shona hymn as a scrollable, partly styled page and offers copy and share of its
 * plain text through a long-press menu. During onCreateView the lyrics are stored, wrapped in a
 * SpannableStringBuilder, and styled at fixed character positions: bold title, italic credit, an
 * enlarged heading, and two later italic stretches. The same stored view is then restyled by the
 * appearance helper on each onResume and, while resumed, on every preference change, because the
 * listener is added in onResume and removed in onPause.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwoyoYeduInofara2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view from onCreateView; the appearance helper needs it in onResume and in preference
     * callbacks.
     */
    private View view;
    /**
     * The context-menu handler reads this after onCreateView returns, so it is a field rather than
     * a local.
     */
    private String hymnLyrics;

    /**
     * Fragments are recreated through this no-argument constructor, which is why setup happens in
     * onCreateView.
     */
    public MwoyoYeduInofara2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the view to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span ranges below index this string directly; inserting or removing characters
        // before a range shifts its styling, and an end beyond the length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyrics = "672. Mwoyo Yedu Inofara – Sr. Veronica Dube (Holy Cross)\n" +
                "\n" +
                "M: Mwoyo yedu inofara muna Mwari\n" +
                "\n" +
                "V: S/A: Nokuti tinovimba naye mwoyo \n" +
                "yedu inofara, mwoyo yedu inofara\n" +
                "\n" +
                "B: --- Mwoyo yedu inofara --- \n" +
                "inofara muna Mwari, inofara\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Farisai munaMwari imi makarurama\n" +
                "\n" +
                "2. Tendai Mambo nembira muimbirei \n" +
                "nziyo dzokurumbidza....\n" +
                "\n" +
                "3. Iye anoda kururama nokururamisa \n" +
                "nyika izere nounyoro hwaMwari\n" +
                "\n" +
                "4. Iye wakataura zvikaitika akaraira \n" +
                "zvikamira zvikasimba\n" +
                "\n" +
                "5. Mwari anoparadza zano ravasemi, \n" +
                "mifungo yendudzi dzavanhu anoishaisa simba \n" +
                "\n" +
                "6. Rwakakomborerwa rudzi rwakaita \n" +
                "Mambo Mwari warwo, rudzi rwaakatsaura \n" +
                "kuva nhaka yake\n" +
                "\n" +
                "7. Tarirai ziso raMwari rinotarira \n" +
                "vanomutya ivo vanogaririra tsitsi dzake \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Rumbidzai Mambo wedu nguva dzose\n" +
                "\n" +
                "B: Rumbidzai Mambo nguva dzose\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "672. " is 5 characters and "Mwoyo Yedu Inofara" 18, so bold covers 0 to 23; the spaced
        // dash sits at 23 to 26.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit after the dash is 30 characters, so italic runs from 26 to 56 and ends at the
        // first newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 56,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading line, 0 to 56, including the bold and italic parts.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first later italic range, counted the same way as the heading spans.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 222, 234,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range sits deep in the text, so an edit to any earlier verse moves its target and
        // must be followed by a recount.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 706, 787,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymns.setText(spannableStringBuilder);
        // Lets the TextView scroll lyrics that are taller than it.
        hymns.setMovementMethod(new ScrollingMovementMethod());

        // A long-press on the lyrics now opens the menu from onCreateContextMenu.
        registerForContextMenu(hymns);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Both actions pass the plain lyrics without spans; true marks the item handled, and other
        // ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn ) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Applies each changed key to the stored view; called only while the listener is
        // registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the unregister in onPause; view is set because onCreateView runs before
        // onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps preference changes from reaching this fragment while it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
