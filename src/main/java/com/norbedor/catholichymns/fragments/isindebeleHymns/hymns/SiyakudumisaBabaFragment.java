/*
 * Shows hymn 132 as scrollable verses under a bold, enlarged title, with copy and share available
 * from a long-press menu. onCreateView builds hymnLyrics and applies a bold span and a size span
 * over the title only. Unlike the other hymn pages, no italic styling is applied, so ITALIC is not
 * imported. Copy and share send hymnLyrics, which has no styling. While the page is resumed,
 * default shared preference changes are passed to ScreenAppearanceHelper with the stored root
 * view.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import static android.graphics.Typeface.BOLD;
import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class SiyakudumisaBabaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view kept for the appearance helper. It is null before onCreateView.
     */
    private View view;
    /**
     * Lyrics without styling, used for display and for copy and share.
     */
    private String hymnLyrics;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title is 27 characters: the 22 of "number. name" plus a space and 4 for the
        // bracketed number. Both spans end at 27.
        hymnLyrics = "132. Siyakudumisa Baba (73)";
        hymnLyrics += "\n\n1. Siyakudumisa Baba, \nNkulunkulu Nkosi yethu, \nWonk’umhlaba ukhuleka, \nkuwe Baba Mninikonke. \nUyiNkosi wena wedwa, \nung’ophezu kwakho konke. ";
        hymnLyrics += "\n\n2. Izithunywa zakho zonke, \nezikhona ezulwini, \nzihlabela phambi kwakho; \nzikubonga njalo zithi: \nUnguNgcwele, unguNgcwele, \nunguNgcwele, Nkulunkulu ";
        hymnLyrics += "\n\n3. Nkosi Mninimandla wonke, \nBaba weth’osithandayo, \nwen’ogcin’izinto zonke, \nakusikhangele sonke: \nUsilondoloze ngom’sa, \nthin’esingabantwabakho. ";
        // The last verse ends without a credit line, so there is no tail span to count.
        hymnLyrics += "\n\n4. Mhla sisuka kulumhlaba, \nuzusamukele Baba; \nsithokoze njalonjalo, \nembusweni waphezulu. \nSikubonge ngokubonga kanye \nlezithunywa zonke.";

        SpannableStringBuilder siyakudumisaBabaHymn = new SpannableStringBuilder(hymnLyrics);
        // The end offset is fixed. Lengthening or shortening the title without changing 27 leaves
        // part of it unstyled or bolds the following newline.
        siyakudumisaBabaHymn.setSpan(new StyleSpan(BOLD), 0, 27, SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the title by 1.3 over the same range as the bold span.
        siyakudumisaBabaHymn.setSpan(new RelativeSizeSpan(1.3f), 0, 27, SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(siyakudumisaBabaHymn);

        // Lets the four verses scroll within the TextView.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu that offers copy and share.
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true for copy or share. Other ids go to the superclass, which returns false.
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
        // Only delivered while registered, between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registers before restoring the saved appearance, so the page picks up both current and
        // later settings.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the onResume registration. Without this, the listener would stay registered
        // after the page leaves the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
