/*
 * Shows Shona hymn 610 as styled, scrollable text and offers copy and share of the unstyled lyrics
 * through a long-press menu. onCreateView inflates the layout, builds the lyrics string, and
 * applies spans at hard-coded character positions. It keeps the root view and the lyrics in fields
 * for later callbacks. Between onResume and onPause the fragment listens to the default shared
 * preferences and forwards each change, with the root view, to the appearance helper; onResume
 * also reapplies the appearance itself.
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

public class MwariNgaarumbidzweKudenga4Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once the layout is inflated and read by both appearance-helper calls; it is null before
     * onCreateView.
     */
    private View view;

    /**
     * Kept as a plain String so clipboard and share output carry no styling spans.
     */
    private String hymnLyrics;

    /**
     * The framework re-instantiates fragments through this no-argument constructor, so nothing is
     * initialised here.
     */
    public MwariNgaarumbidzweKudenga4Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The styling offsets that follow are positions in this literal. Changing or inserting
        // text ahead of a styled part moves it, and an offset beyond the length makes setSpan
        // throw.
        hymnLyrics = "610. Mwari Ngaarumbidzwe Kudenga – P. Chidzawo\n\n" +
                "M: Mwari ngaarumbidzwe kudenga denga\n\n" +
                "V: S/A: Mwari ngaarumbidzwe kudenga, \nngaarumbidzwe kudenga-dengaha. \n" +
                "Pasi pano vagaarike vaakanzwira tsitsi, \nngaarumbidzwehe Ngaarumbidzwehe \n\n" +
                "B: Mwari ngaarumbidzwe kudenga, \nngaarumbidzwe Mwarii kudenga, \n" +
                "pasi pano vagaarike vaakanzwira tsitsi, \nNga-arumbidzwe ngaarumbidzwe\n\n" +
                "Madetembo:\n\n" +
                "1. Tinokutendai pamusana pamabasa \nenyuu makuru anoshamisa\n\n" +
                "2. Tinokuomberai Mwari Mambo imi Mambo \nwedenga Mwari Baba wamasimba ose\n\n" +
                "3. Tinokuomberai MaamboYesu Kristo \nmwanakomana mumwe chete\n\n" +
                "4. Mwari Mambo hwayana yaMwari \nmwanakomana waBaba\n\n" +
                "5. Imi munobvisa matadzo apasii \ntinzwireiwo tsi-tsi\n\n" +
                "6. Imi munobvisa matadzo apasii donzwaiwo \nzvichemo zvedu\n\n" +
                "7. Imi mugere kurudyi rwaBaba \ntinzwireiwo tsitsi\n\n" +
                "8. Nokuti ndimi moga musandesande \nndimi moga Mambo\n\n" +
                "9. Ndimi moga mukurukuru Yesu Kristo \nimi naMweya Mutsvenehe\n\n" +
                "10. Ndimi mune mbiri pamwe naMwari \nBabaa pamwe naMwari Baba Amen\n\n" +
                "Chorus:\n\n" +
                "All: Tinokukudzai, Tinokuimbirai-i, \nTinokupfugamirai Tinokurumbidzai\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // The heading "610. Mwari Ngaarumbidzwe Kudenga" is 32 characters long, so the bold span
        // covers exactly the number and title.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "P. Chidzawo" is 11 characters and begins at 35, after the 3-character " – " separator,
        // so the italic span ends at 46.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title and composer name together by 1.3, leaving the separator between them
        // at the larger size too.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // verses heading "Madetembo:"
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 365, 377,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // hymn chorus "All: Tinokukudzai, Tinokuimbirai-i, Tinokupfugamirai Tinokurumbidzai"
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 970, 1049,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Shows the spanned builder, while copy and share use the untouched hymnLyrics.
        textView.setText(spannableStringBuilder);

        // Needed for the TextView to scroll its long text on its own.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view to onCreateContextMenu so that a long press shows the copy and
        // share menu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Any other item id is passed to the superclass, which returns false so the event is not
        // consumed here.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is only registered while the fragment is resumed, so requireContext is safe
        // to call here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and removing in onPause keeps callbacks limited to the visible,
        // resumed fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Covers any preference changes made while the listener was not registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
