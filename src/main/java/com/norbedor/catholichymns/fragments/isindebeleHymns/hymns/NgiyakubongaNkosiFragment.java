/*
 * Renders one numbered hymn in the shared hymn layout as scrollable styled text, with a long-press
 * menu to copy or share it. Its two fields are filled in onCreateView and read later: hymnLyrics
 * by the menu handler and view by the appearance calls. Preference changes reach
 * ScreenAppearanceHelper only while the fragment is resumed, since the listener is added in
 * onResume and dropped in onPause.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import java.util.Objects;

public class NgiyakubongaNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    private String hymnLyrics;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them from
     * saved state.
     */
    public NgiyakubongaNkosiFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // This text is read twice, styled for display and sent unstyled by copy and share, so the
        // offsets below must be rechecked after any edit.
        hymnLyrics = "144. Ngiyakubonga Nkosi (86)\n" +
                "\n" +
                "1. Ngiyakubonga Nkosi, \n" +
                "zonke insuku,     (2x)\n" +
                "njengezithunywa ezisezulwini \n" +
                "ngiyakudumisa,    (2x)\n" +
                "Ngiyakhuleka kuwe, \n" +
                "zonke insuku,     (2x)\n" +
                "njengezithunywa ezisezulwini, \n" +
                "ngiyakudumisa.    (2x)\n" +
                "\n" +
                "Chorus: Lifanele iWundlu, \n" +
                "lifanele iWundlu, lifanele iWundlu,\n" +
                "ukudunyiswa, lifanele iWundlu, \n" +
                "elahlatshwayo.\n" +
                "\n" +
                "2. Jesu Msindisi wami, \n" +
                "ngiyakudumisa, (2x) \n" +
                "nje... \n" +
                "Ngihlabelel’iNkosi zonke \n" +
                "insuku, (2x) \n" +
                "nje...\n" +
                "\n" +
                "3. Ngidumis’iNkosi, zonke \n" +
                "insuku, (2x) \n" +
                "nje...\n" +
                "Ngizakuguqela ngibabaza, \n" +
                "zonke insuku, (2x) \n" +
                "nje...\n" +
                "\n" +
                "(c/f Isam 5, 12) \n" +
                "C. Zikhali";


        // The title '144. Ngiyakubonga Nkosi (86)' has 28 characters, so the bold and 1.3x spans
        // stop at 28. The last 28 characters are the reference line with its trailing space and
        // newline (18) plus the 10-character closing line, so both are italic. The chorus span
        // uses fixed offsets, unlike the tail one, which is measured from length().
        SpannableStringBuilder hymnLyricsSpannableString = new SpannableStringBuilder(hymnLyrics);

        /*set text style*/
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*chorus text style*/
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 226,339, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*composer span style*/
        hymnLyricsSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnLyricsSpannableString.length() - 28, hymnLyricsSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*set relative text size*/
        hymnLyricsSpannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        /*set lyrics text*/
        hymnLyricsTextView.setText(hymnLyricsSpannableString);

        /*Make the lyrics scrollable*/
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now builds the menu in onCreateContextMenu.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = Objects.requireNonNull(requireActivity()).getMenuInflater();
        // Its copy_hymn and share_hymn items are the two handled in onContextItemSelected.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Only copy_hymn and share_hymn are consumed with true; other items fall back to super, which
     * returns false by default.
     */
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for any key in the default preferences; the key is passed on unchanged, so the
        // helper decides what to restyle.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Called after registering, on every resume, when view already exists from onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences;
        preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
