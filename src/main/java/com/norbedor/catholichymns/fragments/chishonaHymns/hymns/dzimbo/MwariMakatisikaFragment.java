/*
 * Shows one hymn as styled, scrollable text and offers copy and share from a long-press menu.
 * onCreateView fills the shared hymn layout and the lyrics string, and the two menu callbacks
 * reuse that string. The preference callback and the onResume/onPause pair keep the page's look in
 * step with the app's default shared preferences, but only while the fragment is resumed.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariMakatisikaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, set in onCreateView and read by the copy and share handlers, so copied or
     * shared text carries none of the spans.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept for the appearance helper in onResume and in the preference callback; it
     * is null until onCreateView has run.
     */
    private View view;

    /**
     * Spans are placed by hard-coded character offsets into hymnLyrics. 0–21 is "573. Mwari
     * Makatisika" in bold, 24–32 skips the dash and its space to italicise "A. Nyika", and 0–32
     * scales the whole heading line by 1.3. Any edit to the heading text shifts what each range
     * covers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Hymn lyrics
        //
        hymnLyrics = "573. Mwari Makatisika – A. Nyika\n\n" +
                "M: Mwari Makatisika...\n\n" +

                "V: S: Makatifananidza nemi, \n" +
                "ndokutinunura norufu rwomwana wenyu, \n" +
                "norufu rwomwana wenyu\n\n" +

                "B: Makatifananidza nemi, \n" +
                "ndokutinunura norufu rwomwana wenyu\n";


        //Styling part of the lyrics
        //
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);

        //Bold
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.BOLD),
                //Start
                0,
                //End
                21,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italics
        stringBuilder.setSpan(
                //Style
                new StyleSpan(Typeface.ITALIC),
                //Start
                24,
                //End
                32,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Font size
        stringBuilder.setSpan(
                //Style
                new RelativeSizeSpan(1.3F),
                //Start
                0,
                //End
                32,
                //flag
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Each range includes its start and excludes its end, and SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text inserted at either edge outside the span.
        textView.setText(stringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());


        // Long-pressing the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The copy_hymn and share_hymn items handled in onContextItemSelected come from this menu
        // resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true after copy or share so the selection is consumed here; any other id goes to the
     * default handling.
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
     * Runs for each changed key while registered; the helper gets the key and restyles the stored
     * view to match.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Listening starts here and stops in onPause, so changes reach the fragment only while it is
     * resumed. The restore call reapplies the saved settings, which covers changes made while the
     * fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
