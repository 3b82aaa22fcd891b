/*
 * Renders one hymn as scrollable, partly bold and italic text and supports copying or sharing it
 * through a long-press menu. onCreateView inflates the common hymn layout, assembles the lyrics
 * and applies spans at fixed character positions before registering the text for the context menu.
 * Two fields carry state between callbacks: the inflated view for restyling and the plain lyrics
 * for copy and share. Preference changes are heard only while the fragment is resumed, and saved
 * settings are reapplied each time it resumes.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class LamhlaUvukileUJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept for the appearance helper; it is set in onCreateView and read on resume and
     * on each preference change.
     */
    private View view;
    /**
     * Plain text, free of the spans, passed to the copy and share helpers.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "91. Lamhl’uvukile UJesu (49)\n" +
                "\n" +
                "1. Lamhl’uvukile uJesu, \n" +
                "ongumehluli wokufa, \n" +
                "lolusuku unqobile. \n" +
                "Sithokoze, aleluya. \n" +
                "\n" +
                "Tenor: Wena Jesu, \n" +
                "Ndodana kaMariya, \n" +
                "Amen, aleluya. \n" +
                "\n" +
                "2. Isithunywa sikhulumile, \n" +
                "kakho lapha uvukile, \n" +
                "njengokutsho kwakhe kini. \n" +
                "Sithokoze, aleluya. \n" +
                "\n" +
                "3. Wozani libone indawo, \n" +
                "lapho abelele khona. \n" +
                "Hambanini libatshele. \n" +
                "Sithokoze, aleluya. \n" +
                "\n" +
                "4. Ukunqobile ukufa, \n" +
                "usindisile umhlaba, \n" +
                "ngokuvuka elibeni. \n" +
                "Sithokoze, aleluya. \n" +
                "\n" +
                "5. Wath’usuphum’ elibeni, \n" +
                "kwazamazama umhlaba, \n" +
                "Kwathithibal’abalindi. \n" +
                "Sithokoze, aleluya. \n" +
                "\n" +
                "6. Sivusa lathi Ndodana, \n" +
                "sikhokhelele kuBaba \n" +
                "Siyebon’ubuso Bakhe. \n" +
                "Sithokoze. Aleluya. \n" +
                "\n" +
                "C. Dlomeni";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Bolds "91. Lamhl’uvukile UJesu (49)", which runs 4 + 13 + 6 + 5 = 28 characters, so the
        // range is 0 to 28 and stops before the newline.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verse 1 starts at 30 and its four lines (25 + 21 + 20 + 21) plus the blank line reach
        // 118, the start of "Tenor:"; the Tenor block's lines of 19, 19 and 16 characters end at
        // 172, just past the newline after "Amen, aleluya.".
        str.setSpan(new StyleSpan(Typeface.ITALIC), 118, 172, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the closing credit "C. Dlomeni", whose 10 characters are taken from the end
        // of the string.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length() - 10, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the bolded title by 1.3 times.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offsets depend on this exact string; editing the lyrics means recounting them, or a
        // range may fall outside the text and make setSpan throw.
        hymn.setText(str);
        // Allows the lyrics to scroll within the TextView.
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now builds the menu in onCreateContextMenu and routes the
        // choice to onContextItemSelected.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // True tells the framework this item was handled.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unrecognised items fall through to the default, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only while the listener is registered, so the view is already created when it
        // runs.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listens only from resume to pause, so a hidden fragment does not react to setting
        // changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Reapplies saved settings so the page reflects changes made while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
