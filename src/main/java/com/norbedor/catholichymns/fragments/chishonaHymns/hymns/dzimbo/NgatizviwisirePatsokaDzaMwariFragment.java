/*
 * Presents one built-in hymn in a scrollable TextView, with bold, italic and enlarged spans at
 * hard-coded character ranges, and a long-press menu for copying or sharing the text without its
 * styling. onCreateView inflates the layout, fills the text, and stores the root view and lyrics
 * in fields. The menu callbacks read those lyrics, while onResume and the preference listener pass
 * the root view to ScreenAppearanceHelper. The listener is attached in onResume and detached in
 * onPause, and every resume also restores the stored appearance.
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

public class NgatizviwisirePatsokaDzaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * The spans are applied to a separate builder, so this string stays plain for copy and share;
     * it is null until onCreateView.
     */
    private String hymnLyrics;

    /**
     * Stored root of the layout, passed to ScreenAppearanceHelper; onResume always follows
     * onCreateView, so it is set by then.
     */
    private View view;

    /**
     * Fragments must keep a public no-argument constructor so the framework can recreate them.
     */
    public NgatizviwisirePatsokaDzaMwariFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // If fragment_hymns_layout lacked this id, the null result would throw at setText.
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);


        // The hard-coded span ranges below are char indexes into this exact literal. Each "\n",
        // the en dash and the trailing space after "Madetembo:" count one char each. Any edit
        // before a range shifts it, and a range past the end throws from setSpan.
        hymnLyrics = "814. Ngatizviwisire Patsoka DzaMwari – D. T. Zavazava\n" +
                "\n" +
                "M: Ngatizviwisire\n" +
                "\n" +
                "V: All: Patsoka dzaMwari, agotikanganira\n" +
                "\n" +
                "Madetembo: \n" +
                "\n" +
                "1. Mambo hamudi kuti\n" +
                "\n" +
                "2. Mutadzi afe\n" +
                "\n" +
                "3. Munoda kuti\n" +
                "\n" +
                "4. Atendeuke ararame\n" +
                "\n" +
                "5. Dzimai zvikanganiso zvedu \n" +
                "\n" +
                "6. Nokuda kwengoni dzenyu \n" +
                "\n" +
                "7. Isai mwoyo wakachena\n" +
                "\n" +
                "8. Mukati medu\n" +
                "\n" +
                "9. Muvandudze mweya\n" +
                "\n" +
                "10. Wavakarurama mukati medu\n" +
                "\n" +
                "11. Dzoserai kwatiri\n" +
                "\n" +
                "12. Mufaro woruponeso rwenyu \n" +
                "\n" +
                "13. Titsigire nomweya\n" +
                "\n" +
                "14. Kuti ude zvakanaka \n" +
                "\n" +
                "15. Musatipa sezvakafanira \n" +
                "\n" +
                "16. Matadzo edu \n" +
                "\n" +
                "17. Mutinunure\n" +
                "\n" +
                "18. Nokuda kwezita renyu \n" +
                "\n" +
                "19. Tinodanidzira kunemi Mwari \n" +
                "\n" +
                "20. Tererai kuteterera kwedu \n" +
                "\n" +
                "21. Ngatitendeukire kuna Mwari \n" +
                "\n" +
                "22. Nemwoyo yedu yose\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ngatizviwisire patsoka dzaMwari\n";

        // Use SpannableStringBuilder for more control over spans
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold the hymn number and title
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the composer and enlarge the whole heading line
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Heading arithmetic: 5 chars of "814. " plus the 31-char title give bold 0–36. " – "
        // takes 36–38, and the 14-char composer name fills 39–53, stopping at the newline. The 1.3
        // factor multiplies whatever text size the TextView has, so the heading grows and shrinks
        // with it.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 53, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the "Madetembo:" heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 115, 127, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Italicize the chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 665, 712, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Apply the span to the TextView
        lyricsContainer.setText(spannableStringBuilder);

        // Enable scrolling
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Registers the lyrics view so a long-press triggers onCreateContextMenu below.
        registerForContextMenu(lyricsContainer);

        // inflate used attachToRoot false, so the container attachment is left to the fragment
        // manager.
        return view;
    }

    /**
     * Rebuilt on each long-press from the shared floating menu resource.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // requireActivity fails with IllegalStateException when the fragment has no host activity.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Dispatches on the menu item id; copy and share each get the unstyled hymnLyrics.
        if (item.getItemId() == R.id.copy_hymn) {
            // Handle "Copy"
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Consumes the selection by returning true.
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Handle "Share"
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unknown ids go to the superclass, whose default returns false.
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Invoked once per changed key while registered, passing that key and the root view to the
        // helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening lasts from here until onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Each resume applies the saved appearance again, since updates were not tracked while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Counterpart to onResume's registration, so callbacks stop once the fragment pauses.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
