/*
 * Builds a hymn page from one hard-coded text. The title, author, verse-heading and chorus parts
 * are marked with char-offset spans, and the result is shown in a scrolling TextView that supports
 * copy and share from a long press. Preference-driven appearance is applied on resume and on each
 * change while resumed. Listening is dropped on pause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MbiriMbiriKumusoroSoroFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics, reused as is by the copy and share menu actions.
     */
    private String hymnLyrics;
    /**
     * Inflated root, later passed to the appearance helper from onResume and
     * onSharedPreferenceChanged.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsScreen = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "432. Mbiri Mbiri Kumusoro-soro \u2013 Fr. J. Dandiro Hwata\n\n" +
                "M: Mbiri mbiri kumusoro-soro\n\n" +

                "V: All: Nhasi denga razarurwa nhasi denga \n" +
                "vangere vose vose vanoshama vachiona Mwari \n" +
                "mukuru wakazviita mucheche mbiri mbiri kuna Mwari\n\n" +

                "Madetembo:\n\n" +

                "1. Pasi pose paimbire mununuri wazvarwa nhasi \n\n" +

                "2. Muchidyiro munozomuona mucheche anyatsorinda \n\n" +

                "3. Vanhu vose vafare vadiki navarombo\n\n" +

                "4. Mwari wenyu wakazviita mudiki nomurombo \n\n" +

                "Chorus:\n\n" +

                "S/A: Ngaaimbirwe kumusoro kumusoro mbiri kuna Mwari \n\n" +
                "B: Ngaaimbirwe kumusoro mbiri mbiri kuna Mwari\n";

        // Offsets count UTF-16 chars of hymnLyrics. The title "432. Mbiri Mbiri Kumusoro-soro"
        // spans 0 to 29, the dash is at 31, and "Fr. J. Dandiro Hwata" runs from 33 to 52, which
        // gives bold ends at 30 and italic ends at 53.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//number and song title
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 33, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//author
        // The size span ends at 53, the first newline, so it covers only the title and author.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicizes the area around the "Madetembo:" heading that opens the numbered verses.
        // Changing any earlier text moves this heading and requires new offsets.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 223, 235, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // End offsets must not exceed the text length, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 416, 526, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//chorus

        lyricsScreen.setText(spannableString);
        lyricsScreen.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyricsScreen);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Loads the shared floating menu, which must contain the copy_hymn and share_hymn ids
        // checked below.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @Nullable String key) {
        // Restyles the saved root view for the changed key; key may be null, as the annotation
        // allows.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Stored settings are applied on every resume, not only once, because changes made while
        // paused are never delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener here keeps callbacks from reaching a page that is not in the
        // foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
