/*
 * Renders one hymn with a styled heading and sections in a scrollable TextView and lets the reader
 * copy or share its text through a long-press menu. The text lives in a plain String field;
 * onCreateView wraps it in a SpannableStringBuilder, adds spans at fixed offsets and shows it. The
 * menu callbacks and the shared-preference listener reuse the fields set there, and the listener
 * is attached in onResume and removed in onPause.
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

public class PachipfuvaChaJosefeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Holds the lyrics without spans, so the clipboard and share actions receive plain text.
     */
    private String hymnLyrics;
    private View view;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvPachipfuvaChaJosefe = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "840. Pachipfuva ChaJosefe \u2013 D. N. Gumbo\n\n" +
                "M: S/A: Pachipfuva chaJosefe-e tinoona mwanaa\n\n" +
                "V: S/A: Pa-chi-pfuva chaJoseefe-e --- \n" +
                "tinoona Mwana pachipfuva chaJosefe-e ---\n" +
                "Mwana ndowaMwari-i Maria vari mai-i.\n\n" +
                "B: Pachipfuva chaJosefe tinoona " +
                "\nmwana-ha pachipfuva chaJosefe-e asi ---" +
                "\nndowaMwari-hi Maria vari mai-hi\n\n" +
                "Madetembo:\n\n" +
                "1. Mwana wakarerwa ne-we wakarerwa " +
                "\nne-ewe uri mwane wa-ake-e \n\n" +
                "2. Navasande na-ha-vangere " +
                "\nnavangere vamukudza vose-e\n\n" +
                "3. Ah Josefe wakanaka-a, " +
                "\nJosefe wakanaka utirere i-isu-u \n\n" +
                "4. Tifundise ku-na-ma-ta, " +
                "\nkunamata nokubata basa\n\n" +
                "Chorus:\n\n" +
                "S/A/T: Ah murume-e waMaria-a " +
                "\nTenzi wavasande-e --- tifundise" +
                " \nkuda Yesu-u tifundise ku-u-da \nYesu batsira pakufa-a\n\n" +
                "B: Ah murume-he waMaria-a Tenzi \n" +
                "wavasande tifundise --- kuda \n" +
                "Yesu-hu tifundise kuda Yesu " +
                "\nbatsira pakufa-a\n";

        SpannableStringBuilder pachipfuvaChaJosefeSSB = new SpannableStringBuilder(hymnLyrics);

        // "840. Pachipfuva ChaJosefe" measures 4 + 1 + 10 + 1 + 9 = 25 characters, which gives the
        // bold range 0 to 25.
        pachipfuvaChaJosefeSSB.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The credit "D. N. Gumbo" is 11 characters and starts at 28, after " – ", so it ends at
        // 39.
        pachipfuvaChaJosefeSSB.setSpan(new StyleSpan(Typeface.ITALIC), 28, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pachipfuvaChaJosefeSSB.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These ranges must stay inside the string, or setSpan throws IndexOutOfBoundsException,
        // and any edit earlier in the lyrics moves what they cover.
        pachipfuvaChaJosefeSSB.setSpan(new StyleSpan(Typeface.ITALIC), 310, 322, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pachipfuvaChaJosefeSSB.setSpan(new StyleSpan(Typeface.ITALIC), 554, 790, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPachipfuvaChaJosefe.setText(pachipfuvaChaJosefeSSB);
        // The TextView handles the scrolling itself when dragged.
        tvPachipfuvaChaJosefe.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(tvPachipfuvaChaJosefe);

        return view;
    }

    @Override public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // requireActivity throws IllegalStateException if the fragment is detached, but the menu
        // only opens on a view that is attached.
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
            // Shares the same plain string as the copy branch, since both read the hymnLyrics set
            // in onCreateView.
            Common.shareHymn(requireContext(), hymnLyrics);
        }
        else
        {
            return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // requireContext throws if the fragment is detached, and registering only while resumed
        // keeps this call attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override public void onResume()
    {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override public void onPause()
    {
        super.onPause();

        // Without unregistering, changes made on the settings screen would call back into a paused
        // fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
