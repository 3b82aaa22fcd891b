/*
 * Shows hymn 952 in a scrollable TextView whose title, author and two later blocks are styled by
 * spans at hard-coded offsets, with a long-press menu to copy or share the lyrics. The plain
 * lyrics are kept in hymnLyrics so the menu actions send unstyled text. The inflated root is
 * stored in view for ScreenAppearanceHelper, which applies appearance settings both on resume and
 * whenever a shared preference changes. Listening starts in onResume and stops in onPause, so the
 * restore on resume is what picks up changes made in between.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * hymns 952
 */
public class TinodzidziswaNaPauroAchitiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root reused by onResume and onSharedPreferenceChanged to restyle the page.
     */
    private View view;
    /**
     * Plain text of the hymn for the copy and share items, without formatting spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached to container; the fragment manager does that with the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Styling below depends on character positions in this exact string, so changes to its
        // text must be matched by new offsets.
        String hymn = "952. Tinodzidziswa NaPauro Achiti – P. Mpundu\n" +
                "\n" +
                "M: Tinodzidziswa naPauro achiti\n" +
                "\n" +
                "V: S/A: Pfekai zvombo zvose zvamunopiwa \n" +
                "naMwari-i mugogona kumirisana-a nasatani \n" +
                "muchirwisana nemweya yose yakaipa-a\n" +
                "\n" +
                "B: --- Pfekai zvombo zvamunopiwa naMwari \n" +
                "mugogona kumirisana-a nasatani muchirwisana \n" +
                "nemweya yose yakaipa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mirai makagadziri-ra-ha \n" +
                "makagadzirira kutaura chokwadi\n" +
                "\n" +
                "2. Mashoko akanaka orugare nokuparidzwa \n" +
                "kwawo ngaave matsiko enyu-u \n" +
                "\n" +
                "3. Simbiswai-i simbiswai namasimba aTenzi\n" +
                "\n" +
                "4. Nokuti kurwa u-kuhu-u kurwa \n" +
                "uku hatirwi navanhu kwete\n" +
                "\n" +
                "5. Asi tinorwa nemweya yakaipa yasatani\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: --- Namatai muchinyengetera-a \n" +
                "muchinyengeterera vanhu vaMwari-ii \n" +
                "muchinyengeterera vose\n" +
                "\n" +
                "B: Namatai-i muchinyengetera \n" +
                "muchinyengeterera vanhu vaMwari \n" +
                "namatai muchinyengeterera vose\n";

        hymnLyrics = hymn;

        Spannable spannable = new SpannableStringBuilder(hymn);

        // Bold 0 to 33: "952. " is 5 characters and "Tinodzidziswa NaPauro Achiti" ends at index
        // 32.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The " – " separator fills 33 to 35, so the italic "P. Mpundu" runs 36 to 44 and stops
        // before the newline at 45.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 36, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges all of the title line, 0 to 45, to 1.3 times normal size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic spans of 12 and 199 characters at fixed places; if the text shrinks below an end
        // offset, setSpan throws and the view is never returned.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 308, 320, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 594, 793, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        // Lets the user drag to scroll through the lyrics.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now reaches onCreateContextMenu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // The menu resource holds the copy_hymn and share_hymn items handled below.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each recognised item passes hymnLyrics to Common and returns true so the click is
        // consumed.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // All other ids are handed to the superclass.
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Fires only while the listener is registered, passing the changed key on with view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribed here and unsubscribed in onPause, so a paused fragment gets no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Applies the stored appearance again, since changes made while paused were never
        // delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Balances the registration done in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
