/*
 * Renders hymn 92 with styled heading and section labels in the common hymn layout, and lets a
 * long press copy or share the lyrics. The lyrics live twice: as the plain String field
 * hymnLyrics, used by Common's copy and share helpers, and as a styled SpannableStringBuilder
 * shown in the TextView. The inflated root view is kept so ScreenAppearanceHelper can restyle it,
 * fully on each resume and per key as preferences change while resumed.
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
 * view and hymnLyrics are filled once in onCreateView; the appearance and menu callbacks depend on
 * that having happened.
 */
public class HaiwaMamboMabasaEnyu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    private String hymnLyrics;
    private  View view;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Defines the xml file and views for the fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The hymn text that will be displayed on the screen
        hymnLyrics = "92. Haiwa Mambo Mabasa Enyu – A. Chamunorwa\n" +
                "\n" +
                "M: Haiwa Mambo mabasa enyu\n" +
                "V: S: Haiwa – haiwa Mambo, \n" +
                "mabasa enyu anoshamisa – haiwa \n" +
                "haiwa Mambo mabasa enyu \n" +
                "anoshamisa kwazvo \n" +
                "\n" +
                "A: Haiwa Mambo, mabasa enyu \n" +
                "anoshamisa Mambo mabasa enyu \n" +
                "anoshamisa kwazvo\n" +
                "\n" +
                "B: Mabasa enyu anoshamisa \n" +
                "Mambo Mambo anoshamisa Mambo – \n" +
                "haaiwa mabasa enyu anoshamisa kwazvo. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mabasa enyu mazhinji, \n" +
                "makaita ose nenjere. \n" +
                "\n" +
                "2. Zvipenyu zvose zvinokumirirai, \n" +
                "kuti muzvipe zvokudya nenguva yakafanira. \n" +
                "\n" +
                "3. Munotambanudza ruoko rwenyu \n" +
                "vanhu vose vachagutswa. \n" +
                "\n" +
                "4. Mbiri yaMwari ngaigare nokusingaperi \n" +
                "Mambo ngaafarire mabasa ake. \n" +
                "\n" +
                "5. Iye anotarisa pasi ipo ndokubvunda. \n" +
                "\n" +
                "6. Iye anonyongodesa makomo, \n" +
                "iwo ndokubudisa utsi. \n" +
                "\n" +
                "7. Ndichaimbira Mwari panguva \n" +
                "yose yorupenyu rwangu, \n" +
                "ndichaimbirai Mwari wangu ndichiripo. \n" +
                "\n" +
                "8. Vatadzi ngavapere pasi, \n" +
                "navakaipa ngavarege kuzovapo. \n";

        // Emboldens the hymn title, italicizes the composer and other parts, and enlarges the heading
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Indices count into hymnLyrics: "92. Haiwa Mambo Mabasa Enyu" occupies 0–26, so bold 0–27
        // covers exactly the numbered title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 30–43 matches "A. Chamunorwa", and the 1.3 size span over 0–43 excludes the heading's
        // newline at 43.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 43, Spannable.SPAN_POINT_MARK);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // By count, 352 is the newline ending the B: part, 353 the blank line and 354–363
        // "Madetembo:", so this range italicizes that label with the two newlines before it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 352, 364, Spannable.SPAN_POINT_MARK);
        // Spans live only in the builder passed here; hymnLyrics itself remains unstyled text.
        textView.setText(spannableStringBuilder);
        // Lets the lyrics scroll inside the TextView when they run past its height.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Ties long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated menu's items are told apart by id in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Responsible for making the copy text and share menu items functional
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // Each matched id returns true so the selection is consumed; anything else reaches super
        // and is reported unhandled.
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
        // Runs only while registered, between onResume and onPause; the helper updates the stored
        // root view for just the key that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(HaiwaMamboMabasaEnyu2Fragment.super.requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.requireContext() and the qualified form below both reach the same Fragment method,
        // so registration and restore use the same context.
        PreferenceManager.getDefaultSharedPreferences(super.requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restoring after registering ensures settings changed while paused are shown even though
        // no callback reported them.
        ScreenAppearanceHelper.restoreHymnPageAppearance(HaiwaMamboMabasaEnyu2Fragment.super.requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must remove the same listener from the same preferences as onResume, or callbacks
        // continue after the fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(super.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
