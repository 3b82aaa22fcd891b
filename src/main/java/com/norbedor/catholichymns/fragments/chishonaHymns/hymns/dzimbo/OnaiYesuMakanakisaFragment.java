/*
 * Displays a single hymn in the shared hymn layout with a bold, enlarged title, an italic credit
 * and one further italic range, and offers copy and share through a long-press menu. The lyrics
 * string built in onCreateView is kept in a field so the menu handler can send it unstyled.
 * Appearance is restored in onResume and updated through the preference listener, which is
 * registered only between onResume and onPause.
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

public class OnaiYesuMakanakisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private String hymnLyrics;
    /**
     * Set in onCreateView and read by both appearance helper calls below.
     */
    private View view;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvYesuMakanakisa = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "839. Onai Yesu Makanakisa \u2013 Br. K. Mutandiro\n\n" +
                "M: Ona Yesu makanakisa, Yesu makapfavisa\n\n" +
                "V: All: Ona Yesu makanakisa Yesu \nmakapfavisa ndapfugama namabvi panyasi" +
                "\npenyu ndinokutetetrerai nomwoyo \nwangu wose kuti mundipe chitendero" +
                "\nnechitarisiro nechido chakadzika\n\n" +
                "Madetembo:\n\n" +
                "1. Itai kuti ndipfidze matadzo angu \n" +
                "nomwoyo wangu wose nokundisimbaradza \n" +
                "kuti ndigare upenyu hwakanaka\n\n" +
                "2. Kana ndichitarisa nokurangarira " +
                "\nmaronda enyu mashanu nokufungazve " +
                "\nmanzwi akamborehwa naDavidi muprofita\n\n" +
                "3. Vakaboora maoko angu netsoka dzangu, \n" +
                "vakaverenga mapfupa angu ose, \n" +
                "ndinorwadziwa mwoyo kwazvo\n";

        SpannableStringBuilder yesuMakanakisaSSB = new SpannableStringBuilder(hymnLyrics);

        // "839. Onai Yesu Makanakisa" is 25 characters, so bold covers 0 to 25.
        yesuMakanakisaSSB.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Indexes 25 to 28 hold a space, the single-character dash and a space, which leaves the
        // 16-character "Br. K. Mutandiro" at 28 to 44.
        yesuMakanakisaSSB.setSpan(new StyleSpan(Typeface.ITALIC), 28, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarging 0 to 44 covers exactly the two styled pieces, that is, the full title line.
        yesuMakanakisaSSB.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 12-character italic range further down; if earlier text grows or shrinks, these
        // numbers must move with it.
        yesuMakanakisaSSB.setSpan(new StyleSpan(Typeface.ITALIC), 262, 274, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvYesuMakanakisa.setText(yesuMakanakisaSSB);
        tvYesuMakanakisa.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(tvYesuMakanakisa);

        return view;
    }

    @Override public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Returning true for a matched id stops further dispatch of the click.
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
            return super.onContextItemSelected(item);
        }

        return true;
    }

    /**
     * Fires for any changed key in the default preferences, and the helper uses key to decide what
     * to change on view.
     */
    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override public void onResume()
    {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registration so the page reflects the current settings even if they changed
        // while the fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override public void onPause()
    {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
