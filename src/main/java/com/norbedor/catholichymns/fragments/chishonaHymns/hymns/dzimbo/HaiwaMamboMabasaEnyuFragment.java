/*
 * Shows hymn 91 as styled, scrollable lyrics and supports copying or sharing them from a
 * long-press menu. onCreateView inflates the shared hymn layout, keeps the root view, assigns the
 * plain hymnLyrics text and sets a span-styled copy on the TextView. Copy and share pass the plain
 * text to Common, while appearance settings reach ScreenAppearanceHelper from the default
 * SharedPreferences, per key while resumed and fully on each resume.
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
 * onCreateView sets both fields; the menu and preference callbacks read them afterward.
 */
public class HaiwaMamboMabasaEnyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    private String hymnLyrics;
    private  View view;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Defines the xml file and views for the fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The hymn text that will be displayed on the screen
        hymnLyrics = "91. Haiwa Mambo Mabasa Enyu – J. Makaure\n" +
                "\n" +
                "M: Haiwa Mambo mabasa enyu\n" +
                "\n" +
                "V: S/A: Mabasa enyu Mambo \n" +
                "anoshamisa kwazvo haiwa \n" +
                "Mambo mabasa enyu anoshamisa\n" +
                "\n" +
                "B: Mabasa enyu Mambo anoshamisa \n" +
                "kwazvo mabasa enyu haiwa Mamboo \n" +
                "mabasa enyu anoshamisa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mabasa enyu mazhinji, \n" +
                "makaita ose nenjere. \n" +
                "\n" +
                "2. Zvipenyu zvose zvinokumirirai, kuti \n" +
                "muzvipe zvokudya nenguva yakafanira. \n" +
                "\n" +
                "3. Munotambanudza ruoko rwenyu \n" +
                "vanhu vosee vachagutswa. \n" +
                "\n" +
                "4. Mbiri yaMwari ngaigare nokusingaperi \n" +
                "Mambo ngaafarire mabasa ake. \n" +
                "\n" +
                "5. Iye anotarisira pasi ipo ndokubvunda. \n" +
                "\n" +
                "6. Iye anonyongedesa makomo, \n" +
                "iwo ndokubudisa utsi. \n" +
                "\n" +
                "7. Ndichaimbira Mwari panguva \n" +
                "yose yorupenyu rwangu, \n" +
                "\n" +
                "ndichaimbirai Mwari wangu ndichiripo.\n" +
                "\n" +
                "8. Vatadzi ngavapere pasi, \n" +
                "navakaipa ngavarege kuzovapo.\n";

        // Emboldens the hymn title, italicizes the composer and other parts, and enlarges the heading
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Spans index into hymnLyrics: "91. Haiwa Mambo Mabasa Enyu" fills 0–26, so bold 0–27 ends
        // right after the title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 30–40 is exactly "J. Makaure", and enlarging 0–40 stops before the heading's newline at
        // index 40.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 40, Spannable.SPAN_POINT_MARK);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // By count, 240 is the newline after the B: part's last line, 241 the blank line and
        // 242–251 "Madetembo:", so this italicizes the label along with the two newlines before
        // it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 240, 252, Spannable.SPAN_POINT_MARK);
        // The styled builder goes to the view; hymnLyrics stays plain for copy and share.
        textView.setText(spannableStringBuilder);
        // Gives the TextView its own touch scrolling for lyrics longer than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics will call onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu's copy and share items are matched by id in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Responsible for making the copy text and share menu items functional
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // true consumes the selection; unmatched ids are left to the Fragment default, which
        // returns false.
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
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // The qualified super call is Fragment's requireContext, since this class does not
        // override it; view is the root from onCreateView, restyled for the changed key.
        ScreenAppearanceHelper.changeHymnPageAppearance(HaiwaMamboMabasaEnyuFragment.super.requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts only here and stops in onPause, so the fragment reacts to settings only
        // while resumed.
        PreferenceManager.getDefaultSharedPreferences(HaiwaMamboMabasaEnyuFragment.super.requireContext()).registerOnSharedPreferenceChangeListener(this);
        // This restore covers any settings that changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(HaiwaMamboMabasaEnyuFragment.super.requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; leaving it out would keep callbacks running for
        // a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(HaiwaMamboMabasaEnyuFragment.super.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
