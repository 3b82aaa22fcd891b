/*
 * Presents a single hymn with a bold, enlarged title, an italic chorus and an italic closing
 * reference in a scrolling TextView. Every styled range is computed in onCreateView from the
 * lengths of literal fragments of the lyrics. The lyrics are also stored plainly for the context
 * menu's copy and share actions, which call Common. The default SharedPreferences are observed
 * only while the fragment is resumed, and each change, together with the root view, goes to
 * ScreenAppearanceHelper.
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

/**
 * Registers itself as the preference listener, pairing registration in onResume with removal in
 * onPause.
 */
public class LoluLusukuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root view from onCreateView, needed later by the appearance helper calls.
     */
    private View view;
    /**
     * Unformatted lyrics used for display and for the copy and share menu actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The chorus comes before verse 1 here, so its italic range starts right after the title
        // and the blank line. The span literals below must keep matching this text exactly.
        hymnLyrics ="93. Lolu Lusuku (506)\n" +
                "\n" +
                "Chorus: Lolu lusuku olumiswe yiNkosi \n" +
                "Asithabe sithokoze ngalo. \n" +
                "Aleluya    (2x) \n" +
                "\n" +
                "1. UJesu Krist’uyiMvana, \n" +
                "kaNkulunkul’eyanikelwa \n" +
                "ngenxa yethu. \n" +
                "\n" +
                "2. Nguye umPristi omkhulu, \n" +
                "osinikelel’umhlabiso \n" +
                "wakh’oNkulunkulu. \n" +
                "\n" +
                "3. Kasibeni lempilo enhle, \n" +
                "ukuze sithokozis’uNkulunkulu wethu. \n" +
                "\n" +
                "4. Savuswa kanye loJesu Kristu, \n" +
                "ngakho-ke kasixwayen’izono \n" +
                "sithand’okulungileyo. \n" +
                "\n" +
                "5. Singabokhohlw’ukuzwana lokusizana, \n" +
                "ngoba saphiw’usindiso lunye sibe munye. \n" +
                "\n" +
                "(c/f Hubo 118, 23-24) \n" +
                "P. A. Ndlovu";

        // The title is 21 characters, so bold and the 1.3 size cover 0 to 21. The chorus starts at
        // 21 + 2 = 23, after the newline and the blank line, and ends right after "(2x)", leaving
        // out its trailing space and newline. The closing suffix is 36 characters: a newline, the
        // reference line and the author line. So the final 36 characters are italic, starting at
        // the newline after verse 5.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        //set song title
        stringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, "93. Lolu Lusuku (506)".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //set chorus
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                ("93. Lolu Lusuku (506)\n" +
                        "\n").length(),
                ("93. Lolu Lusuku (506)\n" +
                        "\n" +
                        "Chorus: Lolu lusuku olumiswe yiNkosi \n" +
                        "Asithabe sithokoze ngalo. \n" +
                        "Aleluya    (2x)").length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //set scripture quote at the end
        stringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnLyrics.length() - "\n(c/f Hubo 118, 23-24) \nP. A. Ndlovu".length(),
                hymnLyrics.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //enlarge title
        stringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                "93. Lolu Lusuku (506)".length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The spanned builder becomes the displayed text; the 1.3 title scale is relative to the
        // TextView's size, so 16sp text gives about 20.8sp.
        textView.setText(stringBuilder);
        // Enables in-view scrolling of the lyrics.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long presses on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    /**
     * Fills the long-press menu from floating_context_menu using the host activity's inflater.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true after copying or sharing the plain lyrics; unknown item ids fall through to the
     * Fragment default, which returns false.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Each preference change received while resumed is passed on with the root view so this page's
     * appearance can follow the new value.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Adding the listener only after resume keeps requireContext in the callback from running
     * without a context. The appearance helper is called on each resume as well.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Drops the listener registered in onResume, so a paused page receives no changes.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
