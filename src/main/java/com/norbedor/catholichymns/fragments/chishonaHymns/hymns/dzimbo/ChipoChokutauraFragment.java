/*
 * Displays one hymn that has a heading, verses and a closing chorus, and lets a long-press copy or
 * share its text. onCreateView builds the spanned text from a single lyrics string and applies
 * five spans at fixed offsets: the bold title, the italic contributor, the enlarged heading line,
 * the Madetembo label and the chorus block. The view and lyrics fields link creation to the later
 * callbacks. Preference listening is switched on in onResume and off in onPause, and each resume
 * also restores the stored appearance.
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

public class ChipoChokutauraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root. It is stored so that the preference callbacks can restyle the page, and it
     * stays null before onCreateView.
     */
    private View view;
    /**
     * The unstyled lyrics, reused as-is by the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * A public no-argument constructor is required for the framework to recreate the fragment.
     */
    public ChipoChokutauraFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "64. Chipo Chokutaura \u2013 Q. Fictional\n\nM: S/A: Chipo chokutaura \n\nV: S/A: Mutipeiwo chipo, imi makatumira \npasi sho-ko reenyuu anova ndiye Yesu \nKristo-o kutaura kwedu-hu --- \nkutaura kwedu ngakuve kuzere nechido \n\nB: --- Mutipeiwo chipoo, imi makataumira \npasi, anova ndiye Yesu Kristoho --- \nkutaura kweduhu --- ngakuve kuzere nechido. \n\nMadetembo:\n\n1. Itai kuti titevedzere Yesu \nKristo mukutaura kwedu. \n\n2. Ngakuve kuzere nechidoo nokuti \nKristo rudo. \n\n3. Uyo asingakanganisi mukutaura \nane unhu uzere. \n\nChorus:\n\nAll: Mutipewo chi-i-poo, chipo \nchokutaura-ha zvinokufadzai zvoga.\n";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Stylize the contributor and hymn title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "64. Chipo Chokutaura" is 20 characters, giving the bold range 0 to 20. Skipping the
        // space, en dash and space puts the 12-character contributor at 23 to 35.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23,
                35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges 0 to 35, the full heading line, to 130 percent. All of these spans, including
        // the Madetembo and chorus ranges below, are plain character indexes into hymnLyrics, so
        // editing the text shifts every later range.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0,
                35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Display the Madetembo heading in italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 335, 348,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Display Chorus in italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 505, 585,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        hymnTextView.setText(spannableStringBuilder);
        // The TextView scrolls its own text instead of depending on a parent scroll view.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long-press on the lyrics open the floating copy and share menu.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the floating menu into the framework's menu object through the hosting
        // activity's inflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both return true to stop further handling. Unknown ids go to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Receives every key change while registered and leaves the filtering by key to
        // ScreenAppearanceHelper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the removal in onPause, so the callback only fires while the page is in the
        // foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Restores text appearance from saved preferences, covering any change made while the page
        // was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener stops the preference store from calling back into a paused
        // fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
