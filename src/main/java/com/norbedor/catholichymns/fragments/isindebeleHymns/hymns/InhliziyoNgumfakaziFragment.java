/*
 * Shows one hymn with a bold, enlarged title and an italic author credit in a scrollable text
 * view, and copies or shares the lyrics from a long-press menu. onCreateView sets the spans by
 * fixed offsets into the same literal kept for copy and share. A listener on the default
 * preferences, registered on resume and removed on pause, lets ScreenAppearanceHelper restyle the
 * stored root view.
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

public class InhliziyoNgumfakaziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        final TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title line comes first and the author credit last; the bold range counts from the
        // start and the italic range from the end.
        hymnLyrics =
                    "432. Inhliziyo Ngumfakazi (203)\n\n" +

                "1. Inhliziyo ngumfakazi, \n" +
                "yiyo engitshelayo. \n" +
                "Ngizamaz’uMdali wami, \n" +
                "loba sengihlupheka. \n" +
                "Kuthonisa emoyeni, \n" +
                "izazela zethu, \n" +
                "Kufanele simcenge, \n" +
                "sizahlambuluka. \n" +
                "\n" +
                "2. Ngikhuthaza nhliziyo yami, \n" +
                "ngidumise iNkosi. \n" +
                "Ngiqondis’indlel’eyiyo, \n" +
                "eya ekukhanyeni. \n" +
                "Khona kothi mhla ngifayo, \n" +
                "ngemukelwe kuhle. \n" +
                "Ngingenisw’ezulwini, \n" +
                "ekhay’elimnandi. \n" +
                "\n" +
                "3. Nhliziyo yami, \n" +
                "nhliziyo yami, \n" +
                "lamhla ngithembe wena. \n" +
                "Engikwenza kulumhlaba, \n" +
                "kufakazelwa nguwe. \n" +
                "Angisoze ngenze lutho, \n" +
                "ongalwazi wena. \n" +
                "Umkhokheli nguwe wena, \n" +
                "ngilandela emva. \n" +
                "\n" +
                "T. Zembalo";

        SpannableStringBuilder spannableHymnLyrics = new SpannableStringBuilder(hymnLyrics);
        // 31 is "432." (4) + space + "Inhliziyo" (9) + space + "Ngumfakazi" (10) + space + "(203)"
        // (5) = 31, so the styling ends before the two newlines.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // title
        // "T. Zembalo" is 10 chars, so length minus 10 lands on its first letter; text added after
        // the credit would move the italic onto the wrong chars.
        spannableHymnLyrics.setSpan(new StyleSpan(Typeface.ITALIC), spannableHymnLyrics.length() - 10, spannableHymnLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableHymnLyrics.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // title

        hymnLyricsContainer.setText(spannableHymnLyrics);
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // copy_hymn and share_hymn both pass the plain string, so neither receives the spans set
        // in onCreateView.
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

        // Listening begins only once the page is resumed; onPause removes it, so requireContext in
        // the callback runs while the fragment is attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Changes made while paused sent no callback, so each resume reapplies the saved
        // appearance to the stored root.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Without unregistering, the preference store would keep calling a paused page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
