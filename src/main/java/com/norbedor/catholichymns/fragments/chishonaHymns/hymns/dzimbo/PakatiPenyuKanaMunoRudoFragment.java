/*
 * Presents one hymn as formatted, scrollable text in the shared lyrics layout and offers copy and
 * share actions on long press. onCreateView assembles the lyrics, styles the heading and two later
 * ranges by character offset, and registers the TextView for the context menu. Display settings
 * come from the default shared preferences: they are restored on resume and applied live through
 * the listener until pause.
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

public class PakatiPenyuKanaMunoRudoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Kept after onCreateView so the copy and share actions can pass the text on without its
     * spans.
     */
    private String hymnLyrics;
    private View view;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvPakatiPenyu = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "841. Pakati Penyu Kana Muno Rudo \u2013 S. T. Makombe\n\n" +
                "M: S/A: Pakati penyu kana muno rudo\n\n" +
                "V: All: Vose vachaziva vachaziva kuti \nmuri vadzidzi vangu kana muno" +
                " rudo \npakati penyu\n\n" +
                "Madetembo:\n\n" +
                "1. Yesu wakati kuvadzidzi vake Yesu wakati\n\n" +
                "2. Kunge muchiziva izvi muchakomborerwa \n" +
                "kana zviito zvenyu zvichiwirirana nazvo \n" +
                "Yesu akati\n\n" +
                "3. Ndinokupai mutemo mutsva, unoti idai. " +
                "\nYesu wakati\n\n" +
                "4. Idanai muwe nomumwe sokuda \n" +
                "kwanadakukuitirai Yesu wakati \n\n" +
                "Chorus:\n\n" +
                "S/A: Ndakakupai muenzaniso, \n" +
                "kuti mugosiitawo sezvandakakuitirai" +
                " \nsezvandakakuitirai\n\n" +
                "B: Ndakakupai muenzaniso, mugosiitawo " +
                "\nsezvandakakuitirai sezvandakakuitirai\n";

        SpannableStringBuilder pakatiPenyuSSB = new SpannableStringBuilder(hymnLyrics);

        // "841. Pakati Penyu Kana Muno Rudo" is 32 characters long, which sets the bold end.
        pakatiPenyuSSB.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Past the space, dash and space at 32 to 35, the 13-character "S. T. Makombe" runs to 48.
        pakatiPenyuSSB.setSpan(new StyleSpan(Typeface.ITALIC), 35, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers 0 to 48 so the number, title and credit share one enlarged size.
        pakatiPenyuSSB.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pakatiPenyuSSB.setSpan(new StyleSpan(Typeface.ITALIC), 175, 187, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Spans are exclusive at both ends, so text later inserted right at 443 or 615 would fall
        // outside this italic range.
        pakatiPenyuSSB.setSpan(new StyleSpan(Typeface.ITALIC), 443, 615, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvPakatiPenyu.setText(pakatiPenyuSSB);
        // Gives the TextView drag scrolling of its own content.
        tvPakatiPenyu.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(tvPakatiPenyu);

        return view;
    }

    @Override public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the shared copy and share items each time the menu opens for the registered
        // TextView.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // getItemId is compared against the two ids from the shared menu resource, and anything
        // else goes to super.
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

    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // SharedPreferences calls this on the main thread for each changed key while the listener
        // is registered, so touching view here is allowed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override public void onResume()
    {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the settings before the page is shown again, in case they changed while the
        // listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override public void onPause()
    {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
