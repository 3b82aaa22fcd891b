/*
 * Shows a single hymn's lyrics as scrollable, span-formatted text and lets the reader copy or
 * share them from a long-press menu. onCreateView inflates the shared hymn layout, creates the
 * lyrics, marks fixed character ranges bold, italic and larger, and registers the text for a
 * context menu. The inflated view and the plain string are stored in fields for the menu handler
 * and appearance callbacks. A preference listener is added in onResume and removed in onPause, and
 * the saved appearance is restored on every resume.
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

public class LaphaUngithandaNgilandelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root view; the appearance helper restyles it on resume and when a preference
     * changes. It is null until onCreateView has run.
     */
    private View view;
    /**
     * Lyrics without spans, used as-is by copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "406. Lapha Ungithanda Ngilandela (188)\n" +
                "\n" +
                "1. Lapha ungithanda, \n" +
                "ngilandela, \n" +
                "thwal’isiphambano seNkosi. \n" +
                "Ungezwa ngiqoqoda, \n" +
                "ungivulele, \n" +
                "sithwale ngokubekezela. \n" +
                "\n" +
                "Chorus: Ale, aleluya, ale, \n" +
                "landel’iNkosi \n" +
                "a, a! aleluya’subiziwe. \n" +
                "Ale, aleluya, ale, \n" +
                "landel’iNkosi, awu, \n" +
                "aleluya suthandiwe. \n" +
                "\n" +
                "2. Ngikwethekelele njengoMose, \n" +
                "thwal’isi... \n" +
                "Yamukela imithetho yami, \n" +
                "sithwale... \n" +
                "\n" +
                "3. Ilandele yonke uzasindiswa, \n" +
                "thwal’isi... \n" +
                "Uza\ufb01k’ekhaya elimnandi, \n" +
                "sithwale... \n" +
                "\n" +
                "4. Uma ngikubiza, ungiphendule, \n" +
                "thwal’isi... \n" +
                "Ungalahl’ithemba eNkosini, \n" +
                "sithwale... \n" +
                "\n" +
                "5. Uzabakhokhel’abantu bami, \n" +
                "thwal’isi... \n" +
                "Uzabatshengis’indlela yami, \n" +
                "sithwale... \n" +
                "\n" +
                "6. Uzabafundis’intando yami, \n" +
                "thwal’isi... \n" +
                "Uzababonis'indlela yami, \n" +
                "sithwale... \n" +
                "\n" +
                "W. Dlomeni";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // 0 to 38 matches "406. Lapha Ungithanda Ngilandela (188)": 5 + 5 + 11 + 11 + 6
        // characters, leaving out the newline at 38.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verse 1 starts at 40, and its six lines (22 + 13 + 28 + 20 + 13 + 25) end at 161, the
        // newline of the blank line, so the italics begin there. The chorus lines of 28, 15, 25,
        // 20 and 21 characters start at 162 and end on the newline at 291, which is left out.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 161, 291, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 characters are the italic credit "W. Dlomeni".
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length() - 10, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Makes the bold title 1.3 times larger.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Changing the lyrics shifts the hard-coded offsets, so they must be recounted or a range
        // may run past the text and make setSpan throw.
        hymn.setText(str);
        // Lets the text view scroll long lyrics itself.
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics then calls onCreateContextMenu, and the chosen item reaches
        // onContextItemSelected.
        registerForContextMenu(hymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from the shared floating menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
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
        // Anything but copy or share is passed to the default handler and stays unconsumed.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, that is between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Active from resume to pause only, so changes do not restyle a fragment that is not in
        // front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Restores saved settings so changes made while paused, when no listener ran, still show.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
