/*
 * Shows hymn 856 in Shona as scrollable styled text in the shared hymn layout, with a long-press
 * menu that copies or shares the plain lyrics. Styling is applied once in onCreateView by fixed
 * char offsets into the lyrics string. While resumed, the fragment listens for SharedPreferences
 * changes and passes them, with its root view, to the appearance helper; on each resume that
 * helper also restores the page.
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

public class PetrosiMusandeAnotinyeveraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics =
                "856. Petrosi Musande Anotinyevera – D. E. Sample\n" +

                "\n" +
                "M: Petrosi Musande anotinyevera\n" +

                "\n" +
                "V: All: Svinurai mugarire dhiyabhori \n" +
                "muvengi wenyu ishumba inodzvova iri\n" +
                "kufamba-famba ichitsvaga waingadye\n" +

                "\n" +
                "Madetembo:\n" +

                "\n" +
                "1. Muidzo imhangwa yokuita zvakaipa\n" +

                "\n" +
                "2. Munhu haagoni zvakaipa\n" +

                "\n" +
                "3. Zvaakazvarwa ana mapangiro akaipa \n" +
                "ana huni dzemiidzo mukati make \n" +

                "\n" +
                "4. Mimwe miidzo inosakiswa navanhu \n" +
                "kana nebasa ratinoita\n" +

                "\n" +
                "5. Kuidza harusi rutadzo, \n" +
                "miidzo inogwinyisa munhu akarurama\n" +

                "\n" +
                "Chorus:\n" +

                "\n" +
                "All: Murwisei – murwisei – murwisei \n" +
                "makatsika nokutendera kwenyu\n";

        // Offsets below count each char of hymnLyrics, the en dashes as one char each. Any edit
        // before a span shifts it, and an end past the length makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Hymn author
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 0..48 spans the first line without its newline: bold title at 0..33, plain
        // space-dash-space at 33..36 and italic author at 36..48, all drawn 1.3 times larger.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 192 is the blank line just before Madetembo:, so the 12 chars cover that heading and its
        // newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 192, 204, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 460, 536, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView gets the styled builder; hymnLyrics stays plain for the menu actions.
        lyricsTextView.setText(spannableStringBuilder);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(lyricsTextView);

        // Returns the same root kept in view, so the appearance helper works on the layout
        // actually shown.
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the floating_context_menu items whose copy_hymn and share_hymn ids are handled
        // below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Any other id goes to the Fragment default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Only called while registered, between onResume and onPause, so requireContext() succeeds
        // and view has been set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so callbacks stop whenever the fragment is not
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                registerOnSharedPreferenceChangeListener(PetrosiMusandeAnotinyeveraFragment.this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).
                unregisterOnSharedPreferenceChangeListener(PetrosiMusandeAnotinyeveraFragment.this);
    }
}
