/*
 * Presents one Shona hymn as scrollable styled text in a fragment, with a context menu that copies
 * or shares the plain lyrics. onCreateView builds the text with spans at fixed offsets and saves
 * the root view and the raw string in fields. Between onResume and onPause the fragment listens to
 * the default SharedPreferences and forwards each change to ScreenAppearanceHelper, after
 * restoring the stored appearance on resume.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariTinoimbaNokufaraWamukaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView and passed to ScreenAppearanceHelper so it can restyle the page; null
     * before that.
     */
    private View view;
    /**
     * The unstyled lyrics; copy and share use this string, so styling is not carried over.
     */
    private String hymnLyrics;

    public MwariTinoimbaNokufaraWamukaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "625. Mwari Tinoimba Nokufara Wamuka – A. Mudhara\n\n" +
                "M: Mwari tinoimba nokufara wamuka Mambo\n\n" +
                "V: S/A: Alleluya mbiri kunaMambo Alleluya \n" +
                "wakakurira rufu ridzai mabhosvo \n" +
                "namarimba wamuka muponesi\n\n" +
                "B: Alleluya mbiri kunaMambo Mambo wamuka \n" +
                "Alleluya wakakurira rufu naizvozvo ridzai \n" +
                "mabhosvo namarimba wamuka muponesi\n\n" +
                "Madetembo:\n\n" +
                "1. Ombererai nesimba Mambo wamuka kuzotinunura \n\n" +
                "2. Mambo wakatifira kuzotipa rupenyu rutsva \n\n" +
                "3. Alleluya wabuda muguva Mambo Yesu \n\n" +
                "4. Nesimba renyu Yesu rufu rwakakundwa\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets index chars in hymnLyrics, with the en dash as one char: 0–35 is "625. Mwari
        // Tinoimba Nokufara Wamuka" and 38–48 is "A. Mudhara". Changing the lyrics shifts them,
        // and an end beyond the string length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 38, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title line, 0–48, to 1.3 times the view's text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 314–326 spans the "Madetembo:" heading at 315–324 plus the newline before and after it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 314, 326, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Connects the long-press context menu to the lyrics view.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses floating_context_menu, whose copy_hymn and share_hymn IDs are the two matched
        // below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item gets the superclass handling.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered in onResume; the key identifies which appearance setting the
        // helper should apply.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view ,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unregister in onPause keeps callbacks to the resumed period, when requireContext
        // does not throw.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores appearance settings that may have changed while the page was off screen.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
