/*
 * Displays one long, two-part hymn as scrollable text in which span offsets make the title bold,
 * the composer italic and several later passages italic. A long press opens a menu that copies or
 * shares the plain lyrics. onCreateView stores the lyrics and the inflated view in fields for the
 * menu handler and the preference callbacks. The fragment registers as a default shared
 * preferences listener in onResume and removes itself in onPause, so ScreenAppearanceHelper
 * applies setting changes to the stored view only while the page is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class YesuAkapaMufananidzoWavasikanaVaneGumiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics used by copy and share; it is filled in before the context menu is
     * registered in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Kept so that onResume and onSharedPreferenceChanged can act on the layout after view
     * creation.
     */
    private View view;

    /**
     * Fragments are recreated by the framework through a public no-argument constructor, so no
     * data is passed in here.
     */
    public YesuAkapaMufananidzoWavasikanaVaneGumiFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Besides \n, this string uses \t runs to indent some continuation lines. Every tab and
        // newline counts as one character for the span offsets below, so editing the whitespace
        // moves every later span.
        hymnLyrics = "1118. Yesu Akapa Mufananidzo Wavasikana Vane Gumi – F. E. Shara\n\n" +
                "M: S/A: (a) Yesu akapa mufananidzo \n\t\t\t\t\t\t\t  wavasikana vane gumi...\n" +
                "\t\t\t\t\t (b) Mufananidzo \n\t\t\t\t\t\t\t  wavasikana vane gumi...\n\n" +
                "Part 1: \n\nAll: Va-shanu vavo vakanga vakachenjera, \n" +
                "vakatakura mafuta mumwenje nomumidziyo yavo, \n" +
                "asi vamwe vashanu vakanga vari mapenzi, \n" +
                "vakapererwawo namafuta, muwani asati asvika\n\n" +
                "M: B: Zvino kuzoti! (x2)\n\n" +
                "S/A: Pava pakati pousiku \nvanhu vakadaidzira, chimuka-iii \n--- chimuka-ii, muchingamidzei\n\n" +
                "B: Pava pakati pousiku vanhu \nvaka-daidzira --- muwani wauya, \nchimukai, muchingamidzei\n\n" +
                "Madetembo:\n\n" +
                "1. Mapenzi aya akakumbirawo \nmafuta kuna vaya vakachenjera \n\n" +
                "2. Tipeiwo mafuta mwenje \nyedu yava kudzima\n\n" +
                "3. Hatingakupei mafuta zvimwe \nhaangazotiringani imi nesu \n\n" +
                "4. Chiendai mundozvitengerawo enyu\n\n" +
                "Chorus: \n\nAll: Pava pakati \npousiku vanhu vakanzwa ---\n\n" +
                "Part 2: \n\nM: S/A: Pavakadzoka vakawana vamwe \nvavo vapinda mumutambo womuchato, \nmuwani apfiga musuwo (x2)\n\n" +
                "All: Pava pakati pousiku vanhu \nvakadaidzira, chimuka-iii \nmuchingamidzei\n\n" +
                "V: S/A: Tenzi --- tizarurireiwo,\nTe-nzi tizarurire-i\n\n" +
                "B: --- Nhai Tenzi --- tizarurireiwo, \nTe-nzi tizarurire-i\n\n" +
                "Madetembo:\n\n" +
                "1. Zvirokwazvo ndinoti kwamuri, \nhandimbokuzivai\n\n" +
                "2. Naizvozvo ndinoti kwamuri, \ngarai makagadzirira, \ngarai makagadzirira\n\n" +
                "3. Ndinotizve kwamuri garai \nmakagadzirira nokuti \nhamuzivi zuva kana nguva\n";

        Spannable spanHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // "1118. " is 6 characters and "Yesu Akapa Mufananidzo Wavasikana Vane Gumi" is 43, so
        // bold covers 0 to 49 and stops before the dash.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The " – " separator occupies 49 to 51, so the 11-character composer name runs from 52 to
        // 63 in italics.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 52, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 relative size covers all of the title line, separator included, and leaves the
        // later text at normal size.
        spanHymnLyrics.setSpan(new RelativeSizeSpan((float) 1.3), 0, 63, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This and the following italic spans use hard-coded offsets. Any change to the text
        // before them shifts what they style, and an end beyond the string length makes setSpan
        // throw.
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 190, 200, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 580, 592, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 794, 860, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 1146, 1158, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spanHymnLyrics);
        // The lyrics of this hymn are long, and this lets the TextView scroll them itself.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // After registration, a long press on the lyrics calls onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The activity's menu inflater fills the menu the framework supplies; requireActivity
        // throws when the fragment has no host.
        final MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled actions pass the unstyled string and return true to mark the selection as
        // consumed.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids other than copy and share go to the base implementation.
        return super.onContextItemSelected(item);
    }

    /**
     * Runs only while registered, from onResume to onPause, and needs the view saved in
     * onCreateView.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Change screen appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added here and removed in onPause, so preference changes are delivered
        // only while the fragment is resumed. The restore after this line brings the page up to
        // date with changes made in between.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        // Restore screen appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This removes the exact listener registered in onResume.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
