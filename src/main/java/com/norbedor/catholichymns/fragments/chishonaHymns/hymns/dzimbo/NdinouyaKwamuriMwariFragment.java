/*
 * Displays hymn 749 as styled, scrollable text. onCreateView builds the lyrics, styles the title,
 * author credit, Madetembo: heading and chorus through fixed-offset spans, and registers the text
 * for a long-press copy and share menu served by Common. The fragment observes the default shared
 * preferences only from onResume to onPause, and hands the stored root view to
 * ScreenAppearanceHelper on resume and on each change.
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

public class NdinouyaKwamuriMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans, shared by onCreateView and the two menu actions.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, read by the appearance helper after onCreateView has returned.
     */
    private View view;

    /**
     * Required empty public constructor
     */
    public NdinouyaKwamuriMwariFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The setSpan offsets below are positions in this string, so any change to its text shifts
        // what they style.
        hymnLyrics = "749. Ndinouya Kwamuri Mwari – Sr. Mary Mandeya (HLMC)\n" +
                "\n" +
                "M: Ndinouya kwamuri Mwari kuzodzivirirwa \n" +
                "nemi Kuzodzivirirwa nemi\n" +
                "\n" +
                "V: All: Nokuti ndinotambudzika – \n" +
                "ziso rangu raneta nokuchema pamwe \n" +
                "chete nomweya nomuviri wa-ngu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Musandirega ndichikundwa-a imi \n" +
                "Mwari makarurama ndiponesei \n" +
                "\n" +
                "2. Rerekai nzeve dzenyu kwandi-ri \n" +
                "mukurumidze kundinunura \n" +
                "\n" +
                "3. Nokuti imi ndimi dombo rangu \n" +
                "nenhare yangu\n" +
                "\n" +
                "4. Ndibvisei mumusungo wavakandidzikira \n" +
                "pakahwanda\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ziso rangu raneta nokuchema \n" +
                "pamwe chete nomweya nomuviri wangu\n";

        Spannable wordToSpan = new SpannableStringBuilder(hymnLyrics);
        // Bold covers indexes 0 to 26, the number and title; 27 to 29 hold the space, dash and
        // space.
        wordToSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italic runs from 30 to 52, the whole author credit with its bracketed tag, and stops
        // before the newline at 53.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 30, 53,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the first line by 1.3, so 18sp text draws at 23.4sp.
        wordToSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 53,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The blank line at 222 through the newline at 233 are included, so the Madetembo: heading
        // turns italic.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 222, 234, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises the Chorus: heading and both chorus lines at the end of the string.
        wordToSpan.setSpan(new StyleSpan(Typeface.ITALIC), 460, 539, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(wordToSpan);


        // enable scrolling
        textView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics triggers onCreateContextMenu, and the selection arrives in
        // onContextItemSelected.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu is inflated with the activity's inflater into the menu passed in.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled ids return true; an unmatched id returns whatever the superclass gives.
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

        // Passes the key that changed, so the helper can apply just that setting to the saved
        // root.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Called when the fragment resumes
     * Register UI to observe changes in the SharedPreferences
     */
    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and removed on every pause, so callbacks only reach a visible
        // page.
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
        // Uses the same preferences object and listener as onResume, so that registration is
        // undone.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
