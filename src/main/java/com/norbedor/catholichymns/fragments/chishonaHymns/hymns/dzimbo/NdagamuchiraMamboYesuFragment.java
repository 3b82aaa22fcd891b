/*
 * Displays a single Chishona hymn as styled, scrollable text and offers copy and share from a
 * long-press menu. onCreateView assembles the string, stores it alongside the inflated root, and
 * layers bold, italic and size spans at hard-coded offsets. The menu handler works from the stored
 * string, not the styled copy. Theme settings are restored on every resume and followed live
 * through a preference listener that exists only between onResume and onPause.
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

public class NdagamuchiraMamboYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled copy of the lyrics; the menu handlers read it, so it must be set before a long
     * press can reach them.
     */
    private String hymnLyrics;
    /**
     * Kept so preference callbacks and onResume can restyle the page; null before onCreateView.
     */
    private View view;


    /**
     * Required by the framework, which re-instantiates fragments reflectively without arguments.
     */
    public NdagamuchiraMamboYesuFragment() { }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The container is passed only for layout parameters; the fragment manager does the
        // attaching.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions below are counted over this exact string, newlines and en dash included;
        // changing any earlier character moves every later span.
        hymnLyrics = "678. Ndagamuchira Mambo Yesu – T. M. Dunduru\n\n" +
                "M: Ndagamuchira Mambo\n\n" +
                "V: All: Ndagamuchira Mambo Yesu \n" +
                "wapasi pose ndagamuchira Mambo Yesu \n\n" +
                "Madetembo:\n\n" +
                "1. Mweya waKristo ndisandisei muviri \n" +
                "waKristo ndiponesei\n\n" +
                "2. Ropa raKristo ndigutisei mvura \n" +
                "yaparutivi paKristo ndichenesei \n\n" +
                "3. Kurwadziwa kwaKristo ndisimbisei \n" +
                "Yesu makanakisa ndidavirei\n\n" +
                "4. Maronda enyu ndivanzei regai \n" +
                "kubvuma kuti ndiparadzane nemi \n\n" +
                "5. Kumuvengi akaipa ndidzivirirei \n" +
                "musi wokufa kwangu ndishevedzei \n\n" +
                "6. Ndidanei ndiuye kwamuri kuti \n" +
                "ndikuimbirei navasarudzwi venyu\n";

        SpannableStringBuilder formattedLyrics = new SpannableStringBuilder(hymnLyrics);
        // 0–28 covers "678. Ndagamuchira Mambo Yesu", ending before the space at index 28.
        formattedLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 31–44 is "T. M. Dunduru", skipping the three-character " – " run at 28–31.
        formattedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 31, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full title, 0–44, to 1.3 times the base size.
        formattedLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the "Madetembo:" heading. The text has no chorus section, so no further span
        // follows.
        formattedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 139, 151, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(formattedLyrics);
        // Without this the TextView would clip lyrics longer than its height instead of scrolling
        // them.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Routes long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);
        // The activity's inflater fills the menu from floating_context_menu, whose copy_hymn and
        // share_hymn ids are matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // copy_hymn and share_hymn both consume the event by returning true; unmatched ids fall
        // through to the default handling.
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

        // The changed key is passed on so the helper can apply just that setting to the stored
        // root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume() {

        // Restoring after registration means values saved while the page was hidden are applied
        // here, and later edits arrive through the listener.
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
        // Without this the preferences would keep notifying a fragment that is no longer on
        // screen.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
