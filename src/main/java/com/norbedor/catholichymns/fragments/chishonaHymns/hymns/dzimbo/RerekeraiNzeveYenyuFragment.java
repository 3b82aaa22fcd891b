/*
 * Presents one hymn's lyrics in a scrollable TextView with a styled header and italic passages,
 * and offers copy and share through a long-press context menu. onCreateView inflates the layout,
 * stores the plain text in hymnLyrics and wraps it in a SpannableStringBuilder whose spans sit at
 * hard-coded character positions. The root view kept from onCreateView is what
 * ScreenAppearanceHelper restyles, both when onResume restores saved settings and when a
 * preference changes while the listener registered in onResume is active.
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
import android.view.MenuInflater;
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

/**
 * Acts as its own preference listener so the same instance can be registered in onResume and
 * removed in onPause.
 */
public class RerekeraiNzeveYenyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept because onResume and onSharedPreferenceChanged run after
     * onCreateView has returned.
     */
    private View view;

    public RerekeraiNzeveYenyuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTextCell = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below depend on this string character by character; the header is '869.
        // Rerekerai Nzeve Yenyu – R. Tafadzwa', and its first newline falls at index 40.
        hymnLyrics = "869. Rerekerai Nzeve Yenyu – R. Tafadzwa\n" +
                "\n" +
                "M: S/A: Rerekerai nzeve yenyu \n" +
                "imi Tenzi mundipindure\n" +
                "\n" +
                "V: S/A: Nokuti ndakaneta-a uye \n" +
                "handina simba-a, chengetai mweya \n" +
                "wanguu, ndiri wenyuu imi Mwari wangu, \n" +
                "ndiri muranda wenyuu Mwari wa-nguu \n" +
                "\n" +
                "B: --- Ndakaneta-ha --- handina simba \n" +
                "handina simba, ndiri wenyu ndiri\n" +
                "wenyu imi Mwari wanguu, \n" +
                "ndiri muranda wenyuu Mwari wa-nguu.\n" +
                "\n" +
                "Part 1:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Fadzai mweya womuranda wenyu-u \n" +
                "nokuti mweya wangu wakatarira kwamurii... \n" +
                "\n" +
                "2. Nokuti imi Tenzi makanaka \n" +
                "munofariraa kuregerera\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Inzwai munyengetero wanguu, \n" +
                "teererai inzwi rokuchema kwa-nguu, \n" +
                "ndinzwireiwo tsitsi\n" +
                "\n" +
                "B: Tenzi ndinzwireiwo tsitsi, \n" +
                "inzwi rangu Tenzi teererai \n" +
                "ndinzwireiwo tsitsi\n" +
                "\n" +
                "Part 2:\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mwari imi mukuru munoshamisa\n" +
                "\n" +
                "2. Ndichakurumbidzai Tenzi Mwari wangu.\n" +
                "\n" +
                "3. Imi makanunura mweya wangu.\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "B: Ndimi moga Mwarii, ndimi moga-a, \n" +
                "ndimi mogaa mukurukuru\n" +
                "\n" +
                "S/A: --- Mwarii ndimi moga-a, \n" +
                "Mwarii ndimi mukurukuru\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        //Make the hymn title bold, the composer italic and the whole header bigger
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title '869. Rerekerai Nzeve Yenyu' fills 0–26, ' – ' takes 26–28, and 'R. Tafadzwa'
        // is 11 characters from 29, so 29 + 11 = 40 ends the composer and the enlarged header
        // together.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 29, 29 + 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Three further italic runs of 22, 202 and 126 characters are placed only by position, so
        // they style whatever text sits there and move out of place if hymnLyrics is edited before
        // or within them.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 372, 394, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 525, 727, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 833, 959, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsTextCell.setText(str);


        //Setup scrolling for the TextView
        hymnsTextCell.setMovementMethod(new ScrollingMovementMethod());

        //Make the TextView show a context menu on long press
        registerForContextMenu(hymnsTextCell);

        return view;
    }

    /**
     * Runs on a long-press of the lyrics TextView registered in onCreateView, filling the menu
     * from the activity's inflater with the items checked below.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Item ids are compared one by one; returning true marks the selection handled, while
        // unmatched ids fall through to the superclass.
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
        // Only called while registered, between onResume and onPause, by which point view has been
        // set in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved appearance on every resume, covering settings changed while the page
        // was paused and the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume so a paused page stops receiving preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
