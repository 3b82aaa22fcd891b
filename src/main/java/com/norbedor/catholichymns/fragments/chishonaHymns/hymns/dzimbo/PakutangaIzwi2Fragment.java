/*
 * Shows one hymn's lyrics, with an enlarged bold and italic heading, in the shared hymn layout and
 * offers copy and share on long press. The string is built once in onCreateView and styled through
 * spans at fixed character offsets. Preference changes reach the page only between onResume, which
 * also restores the saved appearance, and onPause.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class PakutangaIzwi2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain lyrics reused by the copy and share actions.
     */
    private String hymnLyrics;
    private View view;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvPakutangaIzwi2 = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The heading, credit and section offsets in the spans below are all counted in this
        // literal.
        hymnLyrics = "843. Pakutanga Izwi \u2013 Sr. Patricia Chiwara (LCBL)\n\n" +
                "M: Pakutanga izwi wakanga ari Mwari\n\n" +
                "V: S/A: Izwi wakava munhu, akava \n" +
                "munhu izwi wakagara pakati pedu... (x2)\n\n" +
                "B: --- Wakava munhu wakava munhu " +
                "\nizwi wakagara pakati pedu... (x2)\n\n" +
                "Madetembo:\n\n" +
                "1. Yohane akatumwa akauya kuzova \n" +
                "chapupu chechiedza chaYesu\n\n" +
                "2. Yesu akauya kuna vake asi" +
                " \nHavana kumugamuchira\n\n" +
                "3. Vakatendera akavapa simba " +
                "\nrokuva vana vaMwari\n\n" +
                "Chorus:\n\n" +
                "All: Ndiye mwanakomana mumwe chete " +
                "\nwaBaba ndiye chiedza chaicho chiedza-ha " +
                "\nchinovhenekera munhu wose\n";

        SpannableStringBuilder pakutangaIzwi2SSB = new SpannableStringBuilder(hymnLyrics);

        // "843. Pakutanga Izwi" is 19 characters: 4 for the number and dot, a space, 9 letters,
        // another space and 4 letters.
        pakutangaIzwi2SSB.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit "Sr. Patricia Chiwara (LCBL)" is 27 characters starting at 22, so the italic
        // range ends at 49.
        pakutangaIzwi2SSB.setSpan(new StyleSpan(Typeface.ITALIC), 22, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sizing 0 to 49 enlarges the whole title line and nothing after it.
        pakutangaIzwi2SSB.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pakutangaIzwi2SSB.setSpan(new StyleSpan(Typeface.ITALIC), 231, 243, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ranges past the heading must be recounted if any earlier line is edited, and they must
        // end within the string or setSpan throws.
        pakutangaIzwi2SSB.setSpan(new StyleSpan(Typeface.ITALIC), 408, 521, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPakutangaIzwi2.setText(pakutangaIzwi2SSB);
        tvPakutangaIzwi2.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the floating menu.
        registerForContextMenu(tvPakutangaIzwi2);

        return view;
    }

    @Override public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The activity's inflater is used only to read the menu resource into the menu passed in
        // here.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
        }
        else
        {
            // Returns the default result, false, for ids this fragment does not handle.
            return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Any key change is forwarded with the stored view, and the helper picks what to change
        // from key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override public void onResume()
    {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the appearance after registering so that settings changed while the fragment
        // was paused still show.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override public void onPause()
    {
        super.onPause();

        // Ends the preference callbacks once the fragment leaves the resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
