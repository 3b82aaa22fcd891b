/*
 * Renders a fixed Isindebele hymn in a scrollable text view, with bold enlarged title text, an
 * italic chorus and an italic credit. onCreateView builds the spans from hard-coded character
 * offsets and stores both the root view and the plain lyrics. The plain lyrics back the copy and
 * share context menu items, and the root view is what ScreenAppearanceHelper restyles when
 * preferences change or the fragment resumes. Preference listening is switched on in onResume and
 * off in onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NqayiNqayiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root layout view set during onCreateView. Later lifecycle and preference callbacks pass it
     * to ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Unstyled lyric text. The spans are laid over a copy of it, and copy and share use this plain
     * version.
     */
    private String hymnLyrics;

    public NqayiNqayiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The fixed offsets in the setSpan calls below count characters in this text, so editing
        // the title or chorus means recounting them.
        hymnLyrics =  "463. Nqayi Nqayi (652)\n" +
                "\n" +
                "Chorus: Nqayi nqayi, \n" +
                "nqayi nqayi, \n" +
                "siyathaba thina \n" +
                "Nqayi nqayi, nqayi nqayi \n" +
                "ngalolusuku lweNkosi \n" +
                "Nqayi nqayi, \n" +
                "nqayi nqayi sithakazelela, \n" +
                "ukuzalwa kweNkosi uJesu. \n" +
                "\n" +
                "1. Siyathaba, ngalolusuku lweNkosi,\n" +
                "Siyathaba, ngokuzalwa kukaKristu,\n" +
                "Siyathaba, selokh\u2019uJesu azalwayo,\n" +
                "eBetlehema eJudiya.\n" +
                "\n" +
                "2. Jabulani, jabulani zizwe zonke,\n" +
                "Jabulani, ngalumkhosi omkhulu\n" +
                "Jabulani, wokuzalwa kukaJesu\n" +
                "eBetlehema eJudiya.\n" +
                "\n" +
                "3. Phakama, phakama Afrika,\n" +
                "Phakama, ufune uMsindisi\n" +
                "Phakama, ungatshiywa \n" +
                "ngeziny\u2019izizwe.\n" +
                "Oh! Afrika Vuka. \n" +
                "\n" +
                "4. Woba, liqhaw\u2019eAfrika, \n" +
                "Woba, ufuze uKristu, \n" +
                "Woba, owakuhlengayo, \n" +
                "wakufel\u2019esiphambanweni. \n" +
                "\n" +
                "5. Khanyisa, isibane Afrika \n" +
                "Khanyisa, kwezokholo lemfundo \n" +
                "Khanyisa, hlangabez\u2019iNkosi yakho. \n" +
                "Oh! Afrika vuka. \n" +
                "\n" +
                "K. Sibanda";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "463. Nqayi Nqayi (652)" is 22 characters, so 0 to 22 bolds the title line without its
        // newline.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                22,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The chorus begins at 24, after the title and two newlines. Its eight lines add up to 169
        // characters including the final newline, so 24 + 169 = 193 covers them exactly.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                24,
                193,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // "K. Sibanda" is 10 characters, so this range tracks the credit line wherever the end of
        // the text falls.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.ITALIC),
                spannableStringBuilder.length() - 10,
                spannableStringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // Makes the title range 0 to 22 1.3 times the base text size. It sits alongside the bold
        // span on the same characters.
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                22,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        textView.setText(spannableStringBuilder);
        // Gives the text view its own scrolling for lyrics longer than the visible area.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Registers the lyrics for a long-press context menu, built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Fills the menu from the floating context menu resource. Its copy and share ids are the
        // only ones handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // A matched id returns true so no other handler sees it. Anything else goes to the
        // Fragment default.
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
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked once per changed preference key while registered. The helper gets the key, the
        // preferences and the saved root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The restore call follows registration on each resume, because no callbacks arrive for
        // changes made while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference callbacks while the fragment is paused. Each onResume adds the listener
        // again.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);

    }
}
