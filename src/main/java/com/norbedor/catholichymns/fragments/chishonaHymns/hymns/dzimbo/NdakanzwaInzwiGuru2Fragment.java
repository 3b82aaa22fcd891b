/*
 * Shows one short Chishona hymn in a scrolling TextView with styled title, composer and verse
 * heading. onCreateView sets the plain-text and root-view fields and applies spans at hard-coded
 * offsets. The long-press menu copies or shares the plain text. ScreenAppearanceHelper restyles
 * the root on each resume and on preference changes, which are heard only while the fragment is
 * resumed.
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

public class NdakanzwaInzwiGuru2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics used by copy and share.
     */
    private String hymnLyrics;
    /**
     * Root passed to ScreenAppearanceHelper; null until onCreateView.
     */
    private View view;


    /**
     * Needed by the framework to recreate the fragment; must stay public and argument-free.
     */
    public NdakanzwaInzwiGuru2Fragment() { }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot false: the fragment manager attaches the view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Offsets below count every character here, newlines and the en dash included.
        hymnLyrics = "682. Ndakanzwa Inzwi Guru – L. P. Maposa\n\n" +
                "M: Ndakanzwa inzwi guru\n\n" +
                "S/A: Richiti Alleluya Alleluya \n" +
                "ndakanzwa izwi guru richiti Alleluya \n\n" +
                "B: Alleluya Alleluya izwi guru \n" +
                "richiti richiti Alleluya\n\n" +
                "Madetembo:\n\n" +
                "1. Ndakanzwa inzwi renhume zhinji, \n" +
                "sokutimhira kwamapopopo makuru \n\n" +
                "2. Vakuru vokudenga vakamirira, \n" +
                "kunzwa shoko raMwari\n";

        SpannableStringBuilder formattedLyrics = new SpannableStringBuilder(hymnLyrics);
        // 0–25 bolds "682. Ndakanzwa Inzwi Guru".
        formattedLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 28–40 is "L. P. Maposa", after the " – " at 25–28.
        formattedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 28, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole title, 0–40, by 1.3.
        formattedLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Italicises "Madetembo:"; there is no chorus section, so no later span.
        formattedLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 195, 207, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(formattedLyrics);
        // Lets the TextView scroll its own content.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long press opens the menu from onCreateContextMenu.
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

        // Known ids return true; others go to the superclass.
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

        // Only fires while registered; the key selects which setting to reapply.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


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
        // Pairs with the registration in onResume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
