/*
 * Presents hymn 90 as formatted lyrics in a scrollable TextView, with a long-press menu to copy or
 * share the words. onCreateView builds everything once: it inflates the common hymn layout, stores
 * the root view, writes the plain lyrics into hymnLyrics and shows a span-styled copy. Menu
 * actions send the plain string to Common, and appearance settings flow from the default
 * SharedPreferences to ScreenAppearanceHelper, live while resumed and as a full restore on each
 * resume.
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
 * The two fields link onCreateView to the other callbacks; each later callback reads what
 * onCreateView stored.
 */
public class HadziperiNdangariroFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{
    private String hymnLyrics;
    private  View view;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Defines the xml file and views for the fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The hymn text that will be displayed on the screen
        hymnLyrics = "90. Hadziperi Ndangariro – C. Takura\n" +
                "\n" +
                "M: Hadziperi ndangariro\n" +
                "\n" +
                "V: S/A: Ndangariro dzomwoyo waMambo, \n" +
                "hadzitongoperi, ndangariro dzomwoyo \n" +
                "waMambo, ndangariro dzomwoyo waMambo, \n" +
                "hadzitongoperi\n" +
                "\n" +
                "B: Ndangariro dzomwoyo waMambo, \n" +
                "hadzitongoperii, ndangariro, \n" +
                "ndangariro dzomwoyo waMambo, \n" +
                "hadzitongoperi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Farisai munaMwari imi vakarurama, \n" +
                "rumbidzai Mambo nembira. \n" +
                "\n" +
                "2. Muimbirei rwiyo rwutsva ridzai \n" +
                "zvakanaka nokuridza kukuru. \n" +
                "\n" +
                "3. Anoita zvose nokutendeka \n" +
                "nyika izere nounyoro hwake. \n" +
                "\n" +
                "4. Rwakomborerwa rudzi rwakaita \n" +
                "Yave Mwari warwo rudzi rwaakatsaura \n" +
                "kuva nhaka yake. \n" +
                "\n" +
                "5. Mambo anotarira ari kudenga \n" +
                "anoona vanakomana vose vevanhu. \n" +
                "\n" +
                "6. Anorwira mweya yavo parufu \n" +
                "nokuvararamisa panguva yenzara. \n" +
                "\n" +
                "7. Nokuti mwoyo yedu inofara \n" +
                "kwazvo maari zvatinovimba \n" +
                "nezita rake dzvene. \n";

        // Emboldens the hymn title, italicizes the composer and other parts, and enlarges the heading
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Positions index into hymnLyrics: "90. Hadziperi Ndangariro" runs 0–23, so bold 0–24 ends
        // before the space and dash at 24–25.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 27–36 is exactly "C. Takura", and enlarging 0–36 leaves the heading's newline at 36 out
        // of the size span.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 36, Spannable.SPAN_POINT_MARK);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // By count 302–311 is "Madetembo:" and 312 its newline, so this range italicizes that
        // label line; any edit before it shifts the range.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 302, 313, Spannable.SPAN_POINT_MARK);
        // The TextView shows the styled builder, while hymnLyrics keeps the unstyled text used by
        // copy and share.
        textView.setText(spannableStringBuilder);
        // ScrollingMovementMethod lets the TextView itself scroll when the lyrics are taller than
        // it.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics will now invoke onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the items from floating_context_menu; onContextItemSelected handles them by id.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Responsible for making the copy text and share menu items functional
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // True stops further handling of the chosen item; ids not matched here go to the Fragment
        // default, which does not handle them.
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
        // HadziperiNdangariroFragment.super.requireContext() calls the inherited method directly,
        // which this class does not override; view must be the root inflated in onCreateView for
        // the helper to restyle it.
        ScreenAppearanceHelper.changeHymnPageAppearance(HadziperiNdangariroFragment.super.requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration must pair with the unregister in onPause on the same preferences and
        // listener, so changes are received only while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(HadziperiNdangariroFragment.super.requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplying the stored settings on each resume covers changes made while the listener was
        // not registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(HadziperiNdangariroFragment.super.requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this call the fragment would keep getting preference callbacks after leaving the
        // foreground.
        PreferenceManager.getDefaultSharedPreferences(HadziperiNdangariroFragment.super.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
