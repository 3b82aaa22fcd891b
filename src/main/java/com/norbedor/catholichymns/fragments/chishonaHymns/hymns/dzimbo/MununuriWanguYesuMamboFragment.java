/*
 * Shows hymn 476, a two-part hymn, as scrollable styled text with a long-press menu that copies or
 * shares the unstyled lyrics. onCreateView inflates the shared hymn layout, builds the string,
 * applies bold, italic and enlarged spans at hard-coded offsets and keeps the view and the string
 * in fields. The menu handlers use the string. A preference listener, registered in onResume and
 * removed in onPause, passes the kept view to the appearance helper whenever a setting changes.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MununuriWanguYesuMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept so onResume and onSharedPreferenceChanged can restyle the page; null before
     * onCreateView.
     */
    private View view;
    /**
     * Unstyled lyrics used by the copy and share items, so spans never leave the page.
     */
    private String hymnLyrics;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textview = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "476. Mununuri Wangu Yesu Mambo \u2013 R. T. Masunda\n" +
                "\n" +
                "M: Mununuri Wangu Yesu Mambo\n" +
                "\n" +
                "V: S/A: Kristo imi makabaiwa --- mukabvisa \n" +
                "matadzo edu zvino donatsai mweya womuta-dzi \n" +
                "uve mutsvene-e\n" +
                "\n" +
                "B: --- Imi makabaiwa Kristo --- mu-ka-bvi-sa matadzo \n" +
                "--- mweya womutadzi uno donatsai --- mutsvene-e\n" +
                "\n" +
                "Part 1:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndipeiwo kuteerera Mambo, nokuchengeta \n" +
                "mitemo yenyu, ndigoita zvamunoda zvoga\n" +
                "\n" +
                "2. Svi-nu-dzai meso angu ndione \n" +
                "kuti rudo rwenyu rwakawanda sei\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ita-i kuti ndirege kuputirwa nomufaro \n" +
                "wapasi pano, ino-pfu-ura i-sina\n" +
                "nechimuko chose, ivai neni Mambo Yesu\n" +
                "\n" +
                "B: --- Ita-i kuti, itai, kuputirwa nomufaro \n" +
                "wapasi pano, ino-pfu-ura nechimuko chose \n" +
                "--- neni Mambo, Mambo Yesu\n" +
                "\n" +
                "Part 2:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mukufara mukutambudzika kana mukufa, \n" +
                "ivai neni, Mambo Yeso Kristo (x2) \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndinoda kufira mumaoko enyu Kristo, \n" +
                "ndive venyu Mununuri wangu kwete \n" +
                "zvino asi zvisingazo-pera\n" +
                "\n" +
                "B: --- Ndinoda kufiraha --- mumaoko \n" +
                "enyu --- Mununuri wangu Yeso Kristo \n" +
                "--- asi zvisingazo-pera\n";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // 0–30 is the number and hymn name, and 33–46 italicises the 13-char credit after the
        // spaced dash; the size span covers both and ends at the first line break.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 33, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 285 is the blank line after the bass part, so 285–305 italicises the Part 1: and
        // Madetembo: headings together.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 285, 305, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The two wider ranges are counted the same way over later sections; re-count them after
        // changing the text, since an end beyond the string's length makes setSpan throw
        // IndexOutOfBoundsException.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 454, 714, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 791, 1002, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textview.setText(sb);

        textview.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(textview);

        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The floating_context_menu resource supplies the copy_hymn and share_hymn items matched
        // below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the item; unknown ids go to the superclass.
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

        // Called only while registered, which is between onResume and onPause, so the fragment is
        // attached and requireContext succeeds.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // The listener misses anything changed while paused, so the page is restyled from the
        // helper on each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration so no callbacks arrive after the page leaves the
        // foreground.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
