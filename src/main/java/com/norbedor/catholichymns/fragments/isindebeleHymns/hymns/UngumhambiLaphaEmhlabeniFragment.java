/*
 * Shows hymn 560, a call-and-response text with cantor and congregation lines and no chorus block.
 * It therefore styles only the heading and the closing source lines. onCreateView inflates the
 * common hymn layout, keeps the root view and lyrics in fields, and wires a long-press copy/share
 * menu to the lyrics. The appearance helper reuses the kept view in two places: once on every
 * resume, and on each preference change while the fragment is in the foreground.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class UngumhambiLaphaEmhlabeniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view used by both appearance-helper calls; it is set only in onCreateView, which the
     * lifecycle runs before onResume.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "560. Ungumhambi Lapha Emhlabeni (571)\n" +
                "\n" +
                "1. Cantor:   Uya, kwazi yini, \n" +
                "ungumhambi, \n" +
                "\n" +
                "Bonke:    Uyakwazi yini, \n" +
                "ukuthi ungumhambi?\n" +
                "emhlabeni, kawukho umuzi,\n" +
                "Lapha emhlabeni. Kawukho umuzi.\n" +
                "\n" +
                "Cantor:   Jesu wami, Jesu, \n" +
                "ngisize ngi\ufb01ke,\n" +
                "\n" +
                "Bonke:    Jesu wami, Jesu Ngisi\n" +
                "kulelo ikhaya, ngelakufa!\n" +
                "ze ngi\ufb01k’e khaya!\n" +
                "Bonke: elingelakufa!\n" +
                "\n" +
                "2. Wathe, mbisa wathi, sibe lawe.\n" +
                "Wathembisa wathi, ufuna sibe lawe\n" +
                "okaYihlo, ongelandubeko. \n" +
                "Jesu wami emzini \n" +
                "kaYihlo ongelandubeko.\n" +
                "\n" +
                "3. Baba, bahawukele, belophawu,\n" +
                "bahawukele bonke, abafa belophawu,\n" +
                "babhabhathizwa, \n" +
                "eBizweni lakho, Jesu wami\n" +
                "lokubhabhathizwa, \n" +
                "eBizweni lakho.\n" +
                "\n" +
                "4. Izi, hlobo zethu, tshiyileyo,\n" +
                "Izihlobo zethu ezisitshiyileyo\n" +
                "ekhay’elimandi, Jesu wami, Jesu.\n" +
                "zamukele ekhay’elimnandi. \n" +
                "Akuzamukele.\n" +
                "\n" +
                "5. Waha, kel’isela, \n" +
                "thelwa - lawe,\n" +
                "Wahawukelisela, \n" +
                "elabethelwa lawe,\n" +
                "lizangena, empharadisweni.\n" +
                "Jesu wami.\n" +
                "\n" +
                "6. Siha, sihawukele, \n" +
                "kulumhlaba,\n" +
                "sihawukele sonke, \n" +
                "esisekulumhlaba,\n" +
                "ezulwini, sihlale, \n" +
                "lanini, Jesu wami - Jesu\n" +
                "si\ufb01k’ezulwini, sihlalelanini.\n" +
                "\n" +
                "7. Aku, baduduze, ubelabo,\n" +
                "Ak’ubaduduze, bonke - abafelweyo,\n" +
                "londoloze, lezimuli - zabo. \n" +
                "Jesu - wami, Jesu.\n" +
                "Ubalondoloze, \n" +
                "lezimuli zabo.\n" +
                "\n" +
                "(Tswana Melody)\n" +
                "R. Author";

        SpannableStringBuilder hymnText = new SpannableStringBuilder(hymnLyrics);
        // "560. Ungumhambi Lapha Emhlabeni (571)" is 37 characters, so both the bold span and the
        // size span end at 37, before the heading's newline.
        hymnText.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "(Tswana Melody)" plus its newline is 16 characters and the credit line is 9, totaling
        // 25. Counting from the end therefore italicizes exactly those two lines.
        hymnText.setSpan(new StyleSpan(Typeface.ITALIC), hymnText.length() -25, hymnText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Added after the bold span on the same range, so the heading is both bold and 1.3 times
        // the view's text size.
        hymnText.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTextView.setText(hymnText);
        // Scrolling is handled inside the TextView; long hymns like this one need it to reach the
        // later verses.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Calling super first keeps the base fragment's handling of the menu before the shared
        // entries are inflated into it.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {

        int itemId = menuItem.getItemId();

        // Copy and share both receive the plain lyrics field, not the spanned builder, so the
        // recipient gets text without styling.
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        // Ids other than copy and share go to Fragment's default, which returns false and lets the
        // event continue to other handlers.
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards the changed key together with the preferences, so the helper can decide which
        // appearance setting to update on the kept view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
