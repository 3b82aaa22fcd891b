/*
 * Displays a single hymn as formatted, scrollable lyrics, with a long-press menu that copies or
 * shares the plain text. onCreateView inflates the common hymn layout, builds the lyrics, marks
 * fixed character ranges bold, italic and larger, and registers the text for the context menu. The
 * inflated view and the lyrics string live in fields that the menu and appearance callbacks read
 * later. Appearance settings are restored on resume and followed live only until pause.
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

public class KwafikaUJohaneUMbhabhathiziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, handed to the appearance helper on resume and on each preference change; null
     * until onCreateView runs.
     */
    private View view;
    /**
     * Unstyled copy of the lyrics used for the clipboard and for sharing.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "185. Kwafika UJohane UMbhabhathizi (108)\n" +
                "\n" +
                "1. Kwa\ufb01ka uJohane uMbhabhathizi \n" +
                "enkangala, \n" +
                "etshumayela uMbhabhathizo \n" +
                "wokuphenduka: \n" +
                "\n" +
                "Chorus: Kube yikuthethelelwa, \n" +
                "yikuthethelelwa \n" +
                "kwezono.    (2x) \n" +
                "\n" +
                "2. Kwaphum’abeJudiya \n" +
                "leJesuralema, \n" +
                "enkangala, \n" +
                "\n" +
                "3. Baqonda iJordani, \n" +
                "umfula omkhulu, belezono, \n" +
                "bezobhabhathizwa nguJohane, \n" +
                "bevum’izono. \n" +
                "\n" +
                "4. Wayembeth’ingubo yoboya bekamela,\n" +
                "elozwezwe okhalweni lwakhe, \n" +
                "esidl’intethe, \n" +
                "\n" +
                "5. Wathi: Mina angifanele, \n" +
                "angifanele, phambi kwakhe, \n" +
                "ukuthukulula imichilo \n" +
                "yamanyathelo akhe. \n" +
                "\n" +
                "W. Dlomeni";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Title range 0 to 40 is "185. Kwafika UJohane UMbhabhathizi (108)": 5 + 7 + 8 + 14 + 6
        // characters, stopping before the newline. Offsets are hard-coded, so changing the text
        // means recounting them.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Verse 1 starts at 42 and its four lines (33 + 12 + 27 + 15) plus the blank line reach
        // 130, the "C" of "Chorus:"; 195 is the newline of the "(2x)" line, so the italics stop
        // just before it.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 130, 195, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 characters are exactly "W. Dlomeni"; unlike the other spans this credit is
        // bold.
        str.setSpan(new StyleSpan(Typeface.BOLD), str.length() - 10, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the bolded title by 1.3 times.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setText(str);
        // Lets the lyrics scroll inside the TextView itself.
        hymn.setMovementMethod(new ScrollingMovementMethod());

        // Ties long presses on the lyrics to onCreateContextMenu and onContextItemSelected.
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
        // Returning true marks the choice as handled here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item gets the default handling, which leaves it unconsumed.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is passed along with the preferences and the root view; this runs only
        // while the fragment is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listening starts here and stops in onPause, so only a resumed fragment reacts to setting
        // changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Brings the view up to date with settings that may have changed while no listener was
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
