/*
 * Presents one Chishona hymn as formatted, scrollable text with a long-press menu to copy or share
 * it. onCreateView assembles the lyric string, marks the header bold, italic and larger,
 * italicises one later fixed range and registers the text view for context menus. The menu
 * handlers read the unstyled string field, so the shared text has no spans. Preference changes
 * reach the fragment only while it is resumed: onResume adds it as a listener on the default
 * shared preferences and onPause removes it, and each change is passed to ScreenAppearanceHelper
 * together with the stored root view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class RugareRwapindaMumbaMunoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unformatted lyrics, assigned in onCreateView and later passed to the copy and share helpers.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, saved because the appearance calls in onResume and the
     * preference callback need the same view.
     */
    private View view;

    public RugareRwapindaMumbaMunoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Header format is number, title, a one-char dash and author credit; all span offsets
        // below are counted from the start of this string.
        hymnLyrics = "880. Rugare Rwapinda Mumba Muno – K. Chirandza\n" +
                "\n" +
                "M: Rugare rwapinda mumba muno Zakeo buruka\n" +
                "\n" +
                "V: S/A: Buruka Zakeo burukaa Zakeo buruka nhasi ruponeso rwapinda rwapinda mumba, \n" +
                "muno Zakeo, buruka nhasi ruponeso \n" +
                "rwapinda mumba mako\n" +
                "\n" +
                "B: Buruka Zakeo burukaa buruka Zakeo \n" +
                "--- rwapinda rwapinda mumba muno \n" +
                "buruka Zakeo --- rwapinda mumba mako\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Zakeo mupfupi muteresi waiva nechido \n" +
                "chokuona Yeso akakwira mumukuyu \n" +
                "kuti aone chiso chake\n" +
                "\n" +
                "2. Yeso akapfuura napo akamuona \n" +
                "ndokuti Zakeo buruka nhasi \n" +
                "ruponeso rwapinda mumba mako\n" +
                "\n" +
                "3. Vanhu vose vakanyunyutira \n" +
                "Yesu vachiti angaenda numutadzi \n" +
                "kundovata kumba kwake\n" +
                "\n" +
                "4. Zakeo akasimbisisa kutaura Mambo \n" +
                "achiti kubvira zvino ndichakamurirana \n" +
                "navarombo zvose zvandiinazvo napakati\n";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "880. " takes 5 chars and the four-word title 26, so bold covers 0 to 31, ending just
        // before the space at index 31.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indices 31 to 33 hold a space, the dash and a space, so italics start at 34 and cover
        // the 12-char author credit up to 46.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales chars 0 to 45 by 1.3, which is the whole header without its trailing newline;
        // bold and italic spans on the same chars still apply.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Another hard-coded range; any edit earlier in the lyrics moves it onto different words,
        // and an end beyond the string's length makes setSpan throw IndexOutOfBoundsException.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 340, 352, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(stringBuilder);
        // Gives the text view its own touch scrolling for lyrics longer than the screen.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Needed for onCreateContextMenu below to run when the lyrics are long-pressed.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu comes from the host activity's inflater; requireActivity throws
        // IllegalStateException if the fragment has been detached.
        MenuInflater inflator = requireActivity().getMenuInflater();
        inflator.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both known items pass the plain lyrics on and return true to consume the selection; for
        // anything else the base Fragment returns false, leaving it unhandled here.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        } else {
            return super.onContextItemSelected(item);
        }
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only active while resumed, because onResume adds this listener and onPause takes it away
        // again.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Matches the unregister in onPause, so no callbacks arrive while the page is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs after each resume, passing the view from onCreateView to ScreenAppearanceHelper
        // again.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes this fragment from the same default preferences it joined in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
