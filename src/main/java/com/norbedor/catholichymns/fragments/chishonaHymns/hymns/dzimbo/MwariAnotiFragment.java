/*
 * Shows one hymn in the shared lyrics layout. The title is bold and enlarged, the author and
 * headings are italic, and the text scrolls. The kept lyrics string serves the long-press copy and
 * share actions. The kept root view receives appearance updates from a preference listener that is
 * active between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class MwariAnotiFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unformatted lyrics, reused by the menu actions. They are null until onCreateView runs.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All span indices below are positions in this 324-character string. For example, the
        // author "D. T. Zavazava" occupies 19 to 32.
        hymnLyrics = "529. Mwari Anoti \u2013 D. T. Zavazava\n" +
                "\n" +
                "M: Mwari anoti\n" +
                "\n" +
                "V: All: Ndichakudirai mvura tsvene \n" +
                "yokukunatsai ndichibvisa kusviba kwenyu \n" +
                "kwose ndichakupai mwoyo mutsva\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mweya wangu rumbidza Mwari\n" +
                "\n" +
                "2. Mukati mangu mose rumbidza zita rake sande\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ndichibvisa kusviba kwenyu kwose, \n" +
                "ndichakupai mwoyo mutsva\n";


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // Bold covers 0 to 15, "529. Mwari Anoti". The exclusive end of 16 excludes the space
        // before the dash.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 19, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the title line by 1.3 times up to its newline at 33.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Ends at 170, the newline directly after "Madetembo:". The two verses that follow stay
        // upright.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 158, 170, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Starts at the blank line at 249 and italicises "Chorus:" and both All lines through
        // "mutsva". It ends at 323, leaving out the trailing newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 249, 323, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Hands unknown items to the Fragment default, which returns false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences, String s) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }


    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance whenever the page comes back, catching changes made
        // while unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener so preference changes stop reaching this fragment once it is
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
