/*
 * Renders one hymn in a scrollable text view with a styled heading and italic passages, and lets a
 * long press copy or share the plain lyrics. onCreateView sets up both fields used later: the root
 * view for ScreenAppearanceHelper and hymnLyrics for the menu actions. The fragment receives
 * preference changes only while resumed, because onResume registers the listener and onPause
 * removes it. onResume also reapplies the saved appearance each time.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class HosanaMwanakomanaWaDavidFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept from onCreateView for the appearance helper; it is null before onCreateView
     * runs.
     */
    private View view;

    /**
     * Unstyled lyrics that the copy and share actions hand to Common, so styling is not included.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All span offsets below are character positions in this string, so editing text before or
        // within a range shifts the styling.
        hymnLyrics = "106. Hosana Mwanakomana WaDavid – D. T. Zavazava\n" +
                "\n" +
                "M: Hosana mwanakomana waDavid \n" +
                "Mwana waDavid\n" +
                "\n" +
                "V: All: Samutumwa waMambo \n" +
                "ngaarumbidzwe Nyamatengatenga \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uchiraiimivanhuvose\n" +
                "\n" +
                "2. PururudziraiMwarinenzwiromufaro\n" +
                "\n" +
                "3. NokutiMwariwokumusorosoroanotyisa \n" +
                "\n" +
                "4. NdiyeMambomukuruwenyikayose \n" +
                "\n" +
                "5. Ndiyeanokundisandudzidzavanhu \n" +
                "\n" +
                "6. Anodziisapasipetsokadzake \n" +
                "\n" +
                "7. Ndiyeanotigoveranhakayedu \n" +
                "\n" +
                "8. Inovafumayavanhuvaanoda \n" +
                "\n" +
                "9. ImbiraiMwarinziyodzokurumbidza \n" +
                "\n" +
                "10. Dzishaurei nmwoyo inofara \n" +
                "\n" +
                "11. Nokuti Mwari ndiye Mambo wapasi pose \n" +
                "\n" +
                "12. Muimbirei mupemberei muchifara \n" +
                "\n" +
                "13. Mwari anotonga vasiri veboka rake \n" +
                "\n" +
                "14. Mwari agere pachigaro chake choumambo \n" +
                "\n" +
                "15. Vatongi vose vari pasi paMwari \n" +
                "\n" +
                "16. Anova ndiye mutongi wavo vose \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Hosana ngaarumbidzwe Nyamatengatenga\n";
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        final StyleSpan styleSpanBold = new StyleSpan(Typeface.BOLD); // Span to make text bold
        final StyleSpan styleSpanItalic = new StyleSpan(Typeface.ITALIC); // Span to make text italic
        final RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f); // Span to increase text size

        // 0 to 31 is "106. Hosana Mwanakomana WaDavid". " – " occupies 31 to 33, so 34 to 48
        // italicises the fourteen characters after it. 0 to 48 enlarges that first line minus its
        // newline.
        sb.setSpan(styleSpanBold, 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(styleSpanItalic, 34, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(sizeSpan, 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Distinct span instances are needed because setting styleSpanItalic again would relocate
        // it from 34 to 48. The end 780 must be within the text length, or setSpan throws.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 153, 165, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 730, 780, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(sb);
        // Enables touch scrolling inside the TextView.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Without registration, long pressing the lyrics shows no menu.
        registerForContextMenu(lyricsContainer); // Register the lyrics view for the floating context menu

        return view;
    }

    /**
     * Method to give context menu items in the fragment
     *
     * @param menu The menu to add items to
     * @param v    The view the context menu should be attached to
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Supplies the menu items whose ids are checked in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy or share runs and returns true; any other selection is left to the superclass.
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
     * Called only while registered from onResume to onPause, handing the helper the changed key
     * and the stored root view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this); // Register a change listener
        // Reapplies saved settings on each resume, since preference changes made while paused were
        // not delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Drops the listener registered in onResume, so callbacks stop while the fragment is
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this); // Unregister the change listener
    }
}
