/*
 * Displays hymn 949 with a bold, enlarged title, italic author and italic sections, inside a
 * scrollable TextView with a copy/share long-press menu. All styling happens once in onCreateView
 * through spans at hard-coded offsets, while the plain string is stored separately for clipboard
 * and sharing. The root view is held so preference-driven appearance changes can be applied after
 * creation. The fragment listens for those changes only while resumed and restores the saved
 * appearance each time it resumes.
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
 * hymns 949
 */
public class TichisanganaPaAtariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated layout root; onResume and onSharedPreferenceChanged hand it to
     * ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Plain lyrics without spans, used by both menu actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Not attached here; the fragment manager places the returned view in container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Styling below depends on exact character positions in this string, so changing the
        // wording means recounting them.
        String hymn = "949. Tichisangana PaAtari – R. Chikomo\n" +
                "\n" +
                "M: Tichisangana paatari\n" +
                "\n" +
                "V: S/A: Mwari Baba mwanakomana wenyu \n" +
                "Yesu Kristo anozvipa kunesu pano paAtari \n" +
                "kuti tigone kukupirai muviri neropa rake\n" +
                "\n" +
                "B: --- Mwanakomana Yesu Kristo anozvipa \n" +
                "pano paAtari kuti tigone kukupirai \n" +
                "muviri neropa rake\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tinoda kuita zvomupiro wamunofadzwa nawo\n" +
                "\n" +
                "2. Isu vanhu tinombouya kwamuri namaoko akaoma\n" +
                "\n" +
                "3. Unoripa chaizvo matadzo edu\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Mupiro wakadai chete ndiwo unokwanira \n" +
                "ukuru hwenyu nokutenda zvose zvamakatiitira\n" +
                "\n" +
                "B: Mupiro wakadai chete --- unokwanira \n" +
                "ukuru hwenyu nokutenda zvamakatiitira\n";

        hymnLyrics = hymn;

        Spannable spannable = new SpannableStringBuilder(hymn);

        // Bold over 0 to 25: "949. " is 5 characters, "Tichisangana" runs 5 to 16, a space, then
        // "PaAtari" to 24.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Author italics: the " – " separator takes 25 to 27, "R. Chikomo" spans 28 to 37 and the
        // newline sits at 38.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 28, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Further italic ranges of 12 and 177 characters; an end offset past the string's length
        // makes setSpan throw.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 283, 295, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 420, 597, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        // Without a movement method the TextView would not scroll long text on drag.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu for the lyrics view.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated menu supplies the copy_hymn and share_hymn items tested below.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled ids return true so the event stops here; the text sent is the unspanned
        // hymnLyrics.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unknown ids fall through to the default handling.
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Receives only changes made while resumed and passes the key along with view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listener lives only while the fragment is resumed; onPause removes it.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Settings changed while paused were missed by the listener, so the stored appearance is
        // applied again here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Keeps registration balanced with onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
