/*
 * Shows one Chishona hymn in a scrolling TextView, with the title, composer, verse heading and
 * chorus styled by spans placed at hard-coded character offsets. onCreateView builds the text and
 * keeps both the plain string and the inflated root in fields. The long-press menu copies or
 * shares that plain string. The preference callbacks pass the stored root to
 * ScreenAppearanceHelper. Listening runs only from onResume to onPause, and the saved look is
 * reapplied on each resume.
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

public class NdagamuchiraMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics, assigned in onCreateView; copy and share send this string, so none of the
     * styling spans go with it.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, null until onCreateView runs; the appearance helper is handed
     * this to restyle the page.
     */
    private View view;


    /**
     * The framework re-creates fragments through a public no-argument constructor, so this must
     * stay and take no arguments.
     */
    public NdagamuchiraMamboFragment() { }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every character counts toward the span offsets below, including each \n and the
        // single-character en dash, so editing text before or inside a span shifts what it styles.
        hymnLyrics = "676. Ndagamuchira Mambo – S. Leboho\n\n" +
                "M: Ndagamuchira Mambo\n\n" +
                "V: S: Ndagamuchira Mambo Yesu Mambo \n" +
                "wapasi pose ndagamuchira Mambo Yesu\n\n" +
                "B: Ndagamuchira Mambo Yesu Mambo \n" +
                "wapasi pose ndagamuchira Mambo Yesu\n\n" +
                "Madetembo:\n\n" +
                "1. Mweya waKristo ndisandisei\n\n" +
                "2. Muviri waKristo ndiponesei\n\n" +
                "3. Ropa raKristo ndigutisei\n\n" +
                "4. Mvura yaparutivi paKristo ndichenesei \n\n" +
                "5. Mvura yaparutivi paKristo ndichenesei \n\n" +
                "6. Kurwadziwa kwaKristo ndisimbisei \n\n" +
                "7. Yesu makanakisa ndidavirei \n\n" +
                "8. Mumaronda enyu ndivanzei\n\n" +
                "Chorus:\n\n" +
                "S: Ndidanei ndiuye kwamuri kuti ndikuimbirei \n" +
                "ndikuimbirei navasarudzwi venyu\n\n" +
                "B: Ndidanei ndiuye kwamuri kuti ndikuimbirei \n" +
                "ndidanei ndikuimbirei navasarudzwi venyu\n";

        SpannableStringBuilder formattedLyrics = new SpannableStringBuilder(hymnLyrics);
        // Ends are exclusive: 0–23 is "676. Ndagamuchira Mambo", and 23–26, the " – " separator,
        // stays plain.
        formattedLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 26–35 is "S. Leboho", stopping just before the two newlines after the title.
        formattedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 26, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole title line, 0–35, by 30% on top of the bold and italic parts.
        formattedLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the "Madetembo:" heading that opens the numbered verses.
        formattedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 204, 216, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the closing chorus section with its S and B parts.
        formattedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 491, 667, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(formattedLyrics);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true marks the item handled; any other id goes to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        else {
            return super.onContextItemSelected(item);
        }
    }


    /*
                SECTION ON THEME PREFERENCES
     */

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Runs only while the listener is registered, between onResume and onPause. The key tells
        // the helper which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    /**
     * Registering before restoring means restore reads the current saved values, and any later
     * edit arrives through the listener.
     */
    @Override
    public void onResume() {

        super.onResume();

        // Registering this fragment as a listener to the default preferences that contain theme settings
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Restore the last used appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {

        super.onPause();

        // Unregister this fragment as a listener from the default preferences that contain theme settings
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the registration in onResume, so changes made on other screens do not call back
        // into this paused page.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
