/*
 * Shows Shona hymn 609 in a scrolling text view. Bold, italic and size styling is applied at fixed
 * character offsets, and a long-press menu lets the reader copy or share the plain lyrics.
 * onCreateView builds the text and stores the inflated view and the lyrics in fields that the menu
 * and preference callbacks read later. onResume registers the fragment on the default shared
 * preferences and reapplies the page appearance, and onPause unregisters it, so preference changes
 * restyle the page only while it is resumed.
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

public class MwariNgaarumbidzweKudenga3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is set in onCreateView and passed to the appearance helper
     * on resume and on each preference change, and it stays null until onCreateView first runs.
     */
    private View view;

    /**
     * Unstyled copy of the lyrics, so copy and share hand over plain text without the spans added
     * in onCreateView.
     */
    private String hymnLyrics;

    /**
     * The framework re-creates fragments through this no-argument constructor, so all state is
     * built in onCreateView instead.
     */
    public MwariNgaarumbidzweKudenga3Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts characters in this exact string. Any edit before a styled
        // passage shifts that passage, so the numbers must be recounted, and an end past the
        // string's length makes setSpan throw.
        hymnLyrics = "609. Mwari Ngaarumbidzwe Kudenga – J. D. Mavhu\n\n" +
                "M: Mwari ngaa – rumbidzwe\n\n" +
                "V: S/T: Mwari ngaarumbidzwe kudenga \npasi pano vagarike vaakanzwira tsitsi\n\n" +
                "B: --- Ngaarumbidzwe ngaarumbidzwe woye, \nngaa – arumbidzwe\n\n" +
                "M: Tinokukudzai\n\n" +
                "V: S: Tinokuimbirai tinokupfugamirai \ntinokurumbidzai\n\n" +
                "B: --- Mwari Baba woye noMwanakomana \nnoMweya Musande\n\n" +
                "Madetembo:\n\n" +
                "1. Tinokutendai pamusana pamabasa enyu, \nmakuru anoshamisa\n\n" +
                "2. Tinokuomberai Mwari Mambo, \nimi Mambo wedenga, \nMwari Baba vana masimba ose\n\n" +
                "3. Tinokuomberai Mambo Yeso Kristo, \nmwanakomana waBaba mumwe chete\n\n" +
                "4. Mwari Mambo Hwayana yaMwari, \nmwanakomana waBaba. \nMwari Ngaarumbidzwe\n\n" +
                "5. Imi munobvisa matadzo apasi, \ntinzwireiwo tsitsi\n\n" +
                "6. Imi munobvisa matadzo apasi, \ndonzwai zvichemo zvedu\n\n" +
                "7. Imi mugere kurudyi rwaBaba, \ntinzwireiwo tsitsi. Tinokukudzai\n\n" +
                "8. Nokuti ndimi moga musandesande, \nndimi moga Mambo\n\n" +
                "9. Ndimi moga mukurukuru, \nYesu Kristo naMweya Musande\n\n" +
                "10. Ndimi mune mbiri, \npamwe naMwari Baba Amen. \nMwari Ngaarumbidzwe\n\n" +
                "Chorus:\n\n" +
                "All: Pasi pano vagarike --- va-akanzwira tsitsi\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "609. Mwari Ngaarumbidzwe Kudenga" is 32 characters, so 0 to 32 bolds the number and
        // title and stops before the " – " separator at 32 to 34.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The composer name "J. D. Mavhu" is 11 characters starting at 35, which gives the end of
        // 46.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading, from the hymn number through the end of the composer name,
        // by 1.3 times.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // verses heading "Madetembo:"
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 337, 349,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // hymn chorus "All: Pasi pano vagarike --- va-akanzwira tsitsi"
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                990, 1047, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The view shows the styled builder, while hymnLyrics stays plain for copying and sharing.
        textView.setText(spannableStringBuilder);

        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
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
        // Unmatched items go to the superclass, which returns false so that other handlers can
        // still take them.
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
        // Runs only between onResume and onPause, while the listener is registered, so the
        // fragment is attached and requireContext does not throw.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, which stops callbacks from reaching a paused
        // fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies the appearance on every resume, because changes made while paused reached no
        // listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
