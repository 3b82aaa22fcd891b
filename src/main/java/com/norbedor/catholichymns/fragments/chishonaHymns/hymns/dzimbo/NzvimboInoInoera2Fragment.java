/*
 * Shows one hymn in a scrollable TextView. The title line is enlarged and partly bold or italic,
 * and the "Madetembo:" heading and the chorus block are italicised, all by fixed character offsets
 * into the lyric string. onCreateView builds that text and registers the TextView for a long-press
 * menu whose copy and share items hand the plain lyrics to Common. Between onResume and onPause
 * the fragment listens to the default SharedPreferences and forwards each changed key, with the
 * inflated view, to ScreenAppearanceHelper.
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

public class NzvimboInoInoera2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept from onCreateView; onResume and the preference callback pass it on, so both
     * depend on onCreateView having run first.
     */
    private View view;
    /**
     * Kept unformatted for the copy and share menu items; the spans exist only on the builder, so
     * copied or shared text carries no bold, italics or size.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; container only supplies layout parameters here.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts characters in this exact string, including each "\n" and
        // the trailing spaces before line breaks, so any edit ahead of a span shifts what it
        // covers.
        hymnLyrics =
                "834. Nzvimbo Ino Inoera – C. Takura\n" +
                        "\n" +
                        "M: Nzvimbo ino inoera\n" +
                        "\n" +
                        "S/A: Imba yaMwari nomusuo wedenga, nzvimbo \n" +
                        "ino inoera imba yaMwari nomsuo wedenga\n" +
                        "\n" +
                        "B: --- Nzvimbo ino inoera imba yaMwari \n" +
                        "nzvimbo ino nomusuo wedenga\n" +
                        "\n" +
                        "Madetembo:\n" +
                        "\n" +
                        "1. Mwari Mambo wamapfumo ndinodisa sei \n" +
                        "kuva pamunogara \n" +
                        "\n" +
                        "2. Ndinosuruvara kudzamara nditi ndasvika, \n" +
                        "ndasvika pamba penyu Mambo \n" +
                        "\n" +
                        "3. Iyo nzvimbo tsvene yoWokumusoro-soro \n" +
                        "Mwari anogara nesu hatichazungunutswi\n" +
                        "\n" +
                        "4. Imbirai Mambo wedu nziyo dzokurumbidza \n" +
                        "mumupemberere nomufaro \n" +
                        "\n" +
                        "5. Takafunga unyoro hwenyu Mambo \n" +
                        "mukati meimba yenyu\n" +
                        "\n" +
                        "6. Mwari wedenga ndimi munoremekedzwa \n" +
                        "kwazvo munzvimbo yenyu inoera\n" +
                        "\n" +
                        "Chorus:\n" +
                        "\n" +
                        "M: Inzvimbo ino inoera\n" +
                        "\n" +
                        "S/A: Imba yaMwari nomusuo wedenga nzvimbo \n" +
                        "ino inoera imba yaMwari nomusuo wedenga\n" +
                        "\n" +
                        "B: --- Nzvimbo ino inoera imba yaMwari \n" +
                        "nzvimbo ino nomusuo wedenga\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // These two span objects are used once each; the later italics get fresh objects because
        // calling setSpan again with an already attached span only moves it to the new range.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // Bold 0–23 is "834. Nzvimbo Ino Inoera"; " – " fills 23–25, so the italic 26–35 starts at
        // the text after the dash and ends at the first "\n", index 35.
        spannableStringBuilder.setSpan(boldSpan, 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(italicSpan, 26, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3x size covers 0–35, the whole title line, overlapping both style spans above it.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 213–225 covers "Madetembo:" and the two newlines after it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 213, 225, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 628 is the blank line just before "Chorus:"; the string is 814 characters long, so
        // ending at 813 italicises the whole chorus but not the final newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 628, 813, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own text by touch when the lyrics are taller than it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Fills the long-press menu from floating_context_menu using the host activity's inflater;
     * onContextItemSelected matches the resulting item ids.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for the copy and share ids so the selection counts as handled; any other id
     * goes to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Fires only while registered, between onResume and onPause, so requireContext() has a host
     * and view is already set.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registering here and unregistering in onPause confines preference handling to the time the
     * fragment is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume because changes made while paused never reached
        // onSharedPreferenceChanged.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Must mirror onResume, removing this same listener from the same default preferences object.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
