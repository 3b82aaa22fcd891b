/*
 * Displays hymn 751 as styled, scrollable text. onCreateView builds the lyrics, bolds and enlarges
 * the title line, italicises the author credit and the Madetembo: heading with fixed-offset spans,
 * and registers the text for a long-press menu. The copy and share items pass the plain string to
 * Common. From onResume to onPause the fragment listens to the default shared preferences and
 * sends its stored root view to ScreenAppearanceHelper.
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

public class NdinovimbaMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics used by the copy and share actions; they carry none of the spans.
     */
    private String hymnLyrics;
    /**
     * Root view reused by the appearance helper in onResume and onSharedPreferenceChanged.
     */
    private View view;

    /**
     * Required empty public constructor
     */
    public NdinovimbaMamboFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each span offset below counts characters in this string, so edits before a span move its
        // target.
        hymnLyrics = "751. Ndinovimba Mambo – F. Gora\n" +
                "\n" +
                "M: Ndinovimba Ma-ambo\n" +
                "\n" +
                "V: S/A: Mambo ndinovimba nengoni \n" +
                "dzenyu Mambo, ndimi makandibatsira\n" +
                "\n" +
                "B: --- Ndinovimba Mambo --- dzenyu \n" +
                "Mambo-o ndimi makandibatsira\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwoyo wangu unoimba nokuti \n" +
                "makandiitira zvakanaka \n" +
                "\n" +
                "2. Ndinokudai Mambo ndinoimbira Mwari\n" +
                "\n" +
                "3. Ndimi runyanga rwokuponesa ndimi \n" +
                "shongwe yangu yakakwirira \n" +
                "\n" +
                "4. Ndichadana kunemi Mwari \n" +
                "munofanira kurumbidza \n" +
                "\n" +
                "5. Naizvozvo ndichaponeswa \n" +
                "kuvavengi vangu\n";

        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);
        // Indexes 0 to 20 hold the number and title; 21 to 23 are the space, dash and space.
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the author credit at 24 to 30, stopping before the newline at 31.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 24, 31,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line by 1.3, so 20sp text draws at 26sp.
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 31,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Runs from the blank line at 191 through the newline at 202, so the Madetembo: heading is
        // italic. The text has no Chorus: section, so no span follows and the verses stay plain.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 191, 203, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(wordToSpan);


        // enable scrolling
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics opens the menu from onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the floating_context_menu items after anything the superclass put in.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once copy or share has run; unknown ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Reached only while registered between onResume and onPause, with the changed key passed
        // on.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Called when the fragment resumes
     * Register UI to observe changes in the SharedPreferences
     */
    @Override
    public void onResume() {
        super.onResume();
        // Starts listening each time the page resumes; onPause stops it again.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // apply saved appearance preferences
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Called when the fragment is paused
     * Unregister UI that was observing changes in the SharedPreferences
     */
    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration, so a paused page receives no preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
