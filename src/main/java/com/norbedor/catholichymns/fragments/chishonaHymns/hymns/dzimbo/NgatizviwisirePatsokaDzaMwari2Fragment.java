/*
 * Renders one hard-coded hymn in a scrollable TextView, applies styling spans at fixed offsets,
 * and attaches a long-press menu whose copy and share actions send the plain text. The root view
 * and lyrics are captured in fields during onCreateView: the menu handler reads the lyrics, and
 * the preference listener and onResume pass the root view to ScreenAppearanceHelper. The listener
 * is registered in onResume and removed in onPause, so appearance updates arrive only while the
 * fragment is resumed.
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

public class NgatizviwisirePatsokaDzaMwari2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Raw text without spans; copy and share read it, and it stays null until onCreateView.
     */
    private String hymnLyrics;

    /**
     * Root view passed to the appearance helpers; it is set before onResume can run.
     */
    private View view;

    /**
     * The system uses this constructor to rebuild the fragment, so nothing is passed in here.
     */
    public NgatizviwisirePatsokaDzaMwari2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // A null result for a missing id would fail at setText a few lines below.
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // Offsets used by setSpan below are character indexes into this string, with the en dash
        // and every "\n" counted once. Editing anything before a span moves it, and an end past
        // the string length throws IndexOutOfBoundsException.
        hymnLyrics = "815. Ngatizviwisire Patsoka DzaMwari – P. V. Mutadzapasi\n" +
                "\n" +
                "M: Ngatizviwisire patsoka dzaMwari\n" +
                "\n" +
                "V: All: Ngatizviwisire patsoka \n" +
                "dzaMwari Mwari agotikanganwirawo \n" +
                "Mwari agotikanganwirawo \n" +
                "ngatizviwisire patsoka dzaMwari\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo hamudi kuti mutadzi afe \n" +
                "munoda kuti atendeuke ararame\n" +
                "\n" +
                "2. Dzimai zvikanganiso zvedu \n" +
                "nokuda kwengoni dzenyu\n" +
                "\n" +
                "3. Isai moyo wakachena mukati \n" +
                "medu muvandudze mukati medu \n" +
                "\n" +
                "4. Dzoseraizve kwatiri mufaro \n" +
                "woruponeso rwenyu titsigire \n" +
                "nomweya kuti ude zvakanaka\n" +
                "\n" +
                "5. Musatipa sezvakafanira matadzo \n" +
                "edu mutinunure nekuda kwezita renyu \n" +
                "\n" +
                "6. Vakudziwe Baba noMwanakomana \n" +
                "naMweya Musande sezvakanga zviri\n" +
                "pakutanga nazvino nakare kwose \n" +
                "nemisi isngaperi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Tinodaidzira kunemi \n" +
                "Mwari tereraiwo kuteterera kwedu\n";

        // Use SpannableStringBuilder for more control over spans
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold the hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer and enlarge the whole heading line
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Heading offsets: "815. " (5) plus the 31-char title gives bold 0–36. Indexes 36–38 hold
        // " – ", so the 17-char composer occupies 39–56 and the newline at 56 is left plain.
        // RelativeSizeSpan scales against the TextView's current text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the "Madetembo:" heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 217, 229, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 686, 754, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Apply the span to the TextView
        lyricsContainer.setText(spannableStringBuilder);

        // Enable scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics; without it onCreateContextMenu never runs
        // here.
        registerForContextMenu(lyricsContainer);

        // Handed back unattached for the fragment manager to place in the container.
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Fills the menu from the shared resource using the activity's inflater; requireActivity
        // throws if the fragment is detached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Compares the selected id against the two known actions; both use hymnLyrics, so no span
        // formatting is copied or shared.
        if (item.getItemId() == R.id.copy_hymn) {
            // Handle "Copy"
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // True tells the framework the item was handled.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Handle "Share"
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unmatched ids use Fragment's default, which reports them as not handled.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for each changed preference key while registered, forwarding the key and the root
        // view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Active from now until onPause only.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Because nothing listened while paused, each resume reapplies the saved appearance.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the onResume registration so paused fragments get no preference callbacks.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
