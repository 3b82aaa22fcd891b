/*
 * Shows hymn 217 with a bold, enlarged title, an italic chorus and an italic closing reference,
 * and offers copy and share from a long-press menu. onCreateView assembles the lyrics and styles
 * them by character offsets. The copy and share actions read the plain hymnLyrics string.
 * Preference changes are forwarded to ScreenAppearanceHelper only between onResume and onPause,
 * and onResume also restores the saved look.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AbrahamaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    private String hymnLyrics;
    private View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "217. Abrahama (631)" + "\n\n" +
                "Chorus: Abrahama, Ngilapha Nkosi. " + "\n" +
                        "Abrahama, " + "\n" +
                        "Thath’indodana yakh’eyodwanje " + "\n" +
                        "uyenikela ngayo.   (2x) " + "\n\n" +
                "1. Wathath’ubabhemi lenceku " + "\n" +
                        "zakhe kunye lay’uIsaka. " + "\n\n" +
                "2. Waqond’intaba, besahamba " + "\n" +
                        "watshiyi nceku zakhe waqhubeka " + "\n" +
                        "lay’uIsaka. " + "\n\n" +
                "3. Baba, Baba, \nB: Watshu Isaka\n" +
                        "\t\tNanzi nkuni: \n" +
                        "B: Umlilo \n" +
                        "\t\tkodwa lingaphi, \n" +
                        "\t\tiwundlu lokutshiswa. " + "\n\n" +
                "4. UNkulunkulu, mntanami, " + "\n" +
                        "uzakuzibonela. " + "\n\n" +
                "(Gen 22, 1-19) " + "\n" +
                        "S. Magonya";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // 19 is the length of "217. Abrahama (631)". The next span begins at 21, just past the two
        // newlines.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 122, right after the trailing space of "uyenikela ngayo.   (2x) ", so the italic
        // covers the four chorus lines. Changing any text before it moves these bounds.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 21, 122, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted back from the end so that it keeps covering the last 26 characters: "(Gen 22,
        // 1-19) ", the newline and "S. Magonya". It still holds if earlier verses change length,
        // but 26 must change if these closing lines do.
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length() - 26, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymns.setText(str);
        hymns.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics opens the menu that onCreateContextMenu inflates.
        registerForContextMenu(hymns);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Returning true consumes the selection. Ids other than copy and share fall through to the
        // default handling.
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
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Covers any settings changed while the listener was unregistered during the pause.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
