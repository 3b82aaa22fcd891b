/*
 * Shows one hymn as a styled, scrollable page whose text can be copied or shared from a long-press
 * menu. onCreateView builds the lyrics string, lays bold, italic and size spans over fixed
 * character ranges, and puts the result in the shared hymn layout's TextView. The plain string and
 * the root view stay in fields for the menu handler and the preference callback. Between onResume
 * and onPause the fragment listens to the default shared preferences and restyles the page when a
 * setting changes.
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

public class OnaiTaunganaPanoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Unstyled lyrics that copy and share send, so the spans set below appear only on screen.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept for the appearance helper after onCreateView returns.
     */
    private View view;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvTaunganaPano = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts characters in this exact literal, so editing any
        // character before a range shifts what that range covers.
        hymnLyrics = "838. Onai Taungana Pano - T. M. Chikowa\n\n" +
                "M: S/A: Onai taungana pano isu vana venyu\n\n" +
                "V: S/A: Mune tsitsi Nyadenga muridzi wepasii \n--- kuzoperekedza mwana wenyu nokumusvitsa" +
                " \nmuregerereiwo zvose zvaakuta-adzirai \nmuchimupinza mumusha wenyu worufaro\n\n" +
                "B: Mwari Baba Nyadenga muridzi wapasi \ntaunganaa mwana wenyu nokumusvitsa kwamuuri" +
                " \n--- zvose zvaakakutadzirai muchimupinza\n" +
                "mumusha wenyu worufaro\n\n" +
                "Part 1:\n\n" +
                "Madetembo:\n\n" +
                "1. Ndimi mamudaidza ndimi mamubvisa matiri\n\n" +
                "2. Kusave nekumwe kwaanganogara asi \npanemi ndimi mamubvisa matiri \n\n" +
                "3. Chimugamuchirai achigara nemi \nmuridzi wake, ndimi mamubvisa matiri\n\n" +
                "Chorus:\n\n" +
                "S/A: Munzwireiwo tsitsi musamutongee, \n" +
                "musamurangewo Mambo mukatiranga \n" +
                "sazvatinofanira kuitwa ndiani \n" +
                "ndiani angapunyuke\n\n" +
                "B: --- Tsitsi musamutonge muine hasha \n" +
                "--- Mambo mukatitonga nekutiranga \n" +
                "kuitwa ndiani-ii angapunyuke\n\n" +
                "Part 2:\n\n" +
                "Madetembo:\n\n" +
                "1. Mukati muronderodze kutadza kwedu \n" +
                "zvichemo zvedu hamungazvinzwi imii \n\n" +
                "2. Maziso edu azere misodzi misodzi \n" +
                "yedu mungaishaire hanya imii\n\n" +
                "3. Mwari moyo wenyu moyo wenyu uzere tsitsi imii\n\n" +
                "Chorus:\n\n" +
                "S/A: Kudaro Baba-a mwana wenyu mumusha \n" +
                "wenyu-u worufaroo nokufara-a hama \n" +
                "dzitateguru ake ose nehama dzakee \n" +
                "hama dzake, dzose \n\n" +
                "B: --- Chipinzaai --- mumushawenyu-u \n" +
                "agogara navasande vose namadzitateguru \n" +
                "ake ose nehama dzake hama dzake dzose\n";

        SpannableStringBuilder taunganaPanoSSB = new SpannableStringBuilder(hymnLyrics);

        // "838. Onai Taungana Pano" is 23 characters long, so bold runs from 0 to 23.
        taunganaPanoSSB.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the three-character " - " at 23 to 26, the 13-character credit "T. M. Chikowa"
        // spans 26 to 39.
        taunganaPanoSSB.setSpan(new StyleSpan(Typeface.ITALIC), 26, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole title line, 0 to 39, to 1.3 times the text size, while the blank line
        // after it stays normal.
        taunganaPanoSSB.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan throws IndexOutOfBoundsException when an end passes the string length, so these
        // hand-counted ranges must be recounted whenever the lyrics shrink.
        taunganaPanoSSB.setSpan(new StyleSpan(Typeface.ITALIC), 396, 418, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        taunganaPanoSSB.setSpan(new StyleSpan(Typeface.ITALIC), 602, 859, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        taunganaPanoSSB.setSpan(new StyleSpan(Typeface.ITALIC), 1051, 1306, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvTaunganaPano.setText(taunganaPanoSSB);
        // Lets the TextView scroll its own text when dragged.
        tvTaunganaPano.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(tvTaunganaPano);

        return view;
    }

    @Override public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The shared menu resource supplies the copy_hymn and share_hymn items that
        // onContextItemSelected matches by id.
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
            // Unmatched items fall to Fragment's default, which returns false so the event can
            // reach other handlers.
            return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override public void onResume()
    {
        super.onResume();

        // Listening only while resumed means callbacks arrive after onCreateView has set view.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved settings on each resume, which covers changes made while the
        // fragment was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override public void onPause()
    {
        super.onPause();

        // Pairs with the registration in onResume so that a paused fragment gets no preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
