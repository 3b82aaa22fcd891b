/*
 * Presents hymn 951 as a scrollable, partly styled TextView and offers copy and share actions on
 * long press. onCreateView writes the lyrics, saves the plain string in hymnLyrics, and applies
 * bold, italic and size spans at fixed character offsets into that string. The inflated root stays
 * in view so ScreenAppearanceHelper can restyle it when shared preferences change. The fragment
 * subscribes to those changes in onResume, unsubscribes in onPause, and on each resume restores
 * the stored appearance before any new change arrives.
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
 * hymns 951
 */
public class TinobvumaKutiTakakutadziraiMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once in onCreateView; later passed to ScreenAppearanceHelper on resume and on each
     * preference change.
     */
    private View view;
    /**
     * Lyrics without spans, given to the clipboard and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The returned view is attached by the fragment manager, hence attachToRoot false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        String hymn = "951. Tinobvuma Kuti Takakutadzirai Mwari – W. N. Mucheri\n" +
                "\n" +
                "M: S/A: Tinobvuma kuti-i takakutadzirai Mwari-i-i\n" +
                "\n" +
                "V: S/A: Baba muna masimba ose-ee takakutadzirai \n" +
                "kwazvo uyezve-e-e isu pachedu takatadzirana-a-a\n" +
                "\n" +
                "B: Baba muna masimba-a tinobvuma kuti-i-i \n" +
                "isu pachedu-u-u, isu takatadzirana.\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Maria Musande tikumbirirewo-o.\n" +
                "\n" +
                "2. Nemi ngirozi dzose tikumbirireiwo.\n" +
                "\n" +
                "3. Nemiwo hama dzedu dzose dzakatungamira \n" +
                "kudenga tikumbirireiwo. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Tikumbirirei kuna Mwari Baba \n" +
                "kuti vatiregerere zvatakavatadzira \n" +
                "Bass:\n" +
                "\n" +
                "1. Maria Musande \u2013 kuna Mwari \n" +
                "Baba kuti vatiregerere zvatakavatadzira. \n" +
                "\n" +
                "2. Nemi ngirozi dzose \u2013 kuna Mwari \n" +
                "Baba kuti vatiregerere zvatakavatadzira. \n" +
                "\n" +
                "3. Nemi hama dzedu \u2013 kuna Mwari Baba \n" +
                "kuti vatiregerere zvatakavatadzira.\n";

        hymnLyrics = hymn;

        Spannable spannable = new SpannableStringBuilder(hymn);

        // Bolds 0 to 40: "951. " takes 5, and the four title words end at index 39.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the " – " separator at 40 to 42, "W. N. Mucheri" fills 43 to 55; 56 is the
        // newline, excluded.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 43, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 1.3 times size over the whole heading, 0 to 56, covering both spans above.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 56, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italics over a 12-character range and a 316-character range; an end offset beyond the
        // string makes setSpan throw IndexOutOfBoundsException.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 286, 298, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 440, 756, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        // Gives the TextView its own drag scrolling.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view up to onCreateContextMenu for long presses.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // floating_context_menu provides the copy_hymn and share_hymn ids checked in
        // onContextItemSelected.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both receive the plain hymnLyrics; returning true consumes the selection.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Ids this fragment does not know are delegated to the superclass.
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Called for changes only while registered; forwards key so the helper can act on the affected
     * setting.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registration is tied to the resumed state and undone in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Brings view up to date with settings that may have changed while no listener was
        // attached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without this the preferences object would still call this fragment while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
