/*
 * Builds a spanned copy of a hymn's lyrics, with a bold, enlarged title, an italic chorus and an
 * italic last line, and shows it in a scrollable text view with a long-press menu for copy and
 * share. The plain text is kept for those actions, and the root view is kept for appearance
 * updates. Those updates come from the default shared preferences: through the listener between
 * onResume and onPause, and by a full restore on each resume.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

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

public class UyazinikelaKuweBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    private String hymnLyrics;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions below are fixed character counts into this string; changing the title,
        // chorus or last line without recounting misplaces the styling or throws
        // IndexOutOfBoundsException.
        hymnLyrics = "412. Uyazinikela Kuwe Baba\n" +
                "\n" +
                "Chorus: Nkulunkulu, Baba, \n" +
                "Somandla, \n" +
                "Nkosi yezulu lomhlaba, \n" +
                "nangumntanakho uyazinikela. \n" +
                "\n" +
                "1. Uyazinikela kuwe Baba, \n" +
                "abe ngumelusi wezimvu zakho, \n" +
                "Nkulunkulu Baba... \n" +
                "\n" +
                "2. Hamba laye Baba, \n" +
                "abe nguMelusi wezimvu zakho, \n" +
                "Nkulunkulu Baba... \n" +
                "\n" +
                "3. Azeluse Baba eBandleni, \n" +
                "eBandleni lakho, \n" +
                "Nkulunkulu Baba... \n" +
                "\n" +
                "4. Umphathise Baba emsebenzini, \n" +
                "ombizele wona, \n" +
                "Nkulunkulu Baba... \n" +
                "\n" +
                "5. Umvikele Baba ezingozini zonke, \n" +
                "emsebenzini wakhe, \n" +
                "Nkulunkulu Baba... \n" +
                "\n" +
                "6. Isivuno sikhulu, \n" +
                "kodwa izisebenzi \n" +
                "zisengcosana, \n" +
                "Nkulunkulu Baba... \n" +
                "\n" +
                "R. Sivan";
        //Bold hymn title, italic chorus and author
        Spannable spannableLyrics = new SpannableStringBuilder(hymnLyrics);
        // This title is 26 characters, one shorter than in some other hymns, so both title spans
        // end at 26, and the chorus starts at 28 after the newlines at 26 and 27.
        spannableLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Chorus lines of 27, 11, 24 and 29 characters add up to 91, so the chorus runs from 28 to
        // 119; ending at 118 leaves its final newline unstyled.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 28, 118, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last line is 8 characters and has no newline after it, so length minus 8 marks its
        // start.
        spannableLyrics.setSpan(new StyleSpan(Typeface.ITALIC), spannableLyrics.length() - 8, spannableLyrics.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set the appearance for hymn title
        spannableLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 26, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableLyrics);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        //Register view for floating action menu which contains copy and share buttons
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws IllegalStateException if the fragment has been detached when the
        // long-press menu is built.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if((item.getItemId()) == R.id.copy_hymn){
            // The plain string is copied, so none of the bold or italic styling goes to the
            // clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if((item.getItemId()) == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Returns the base Fragment's result, false by default, for items this fragment does not
        // handle.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The view field was set in onCreateView, which runs before onResume registers this
        // listener.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Settings changed while paused were not delivered, so the whole saved appearance is
        // restored here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume, keeping the register and unregister calls
        // paired.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
