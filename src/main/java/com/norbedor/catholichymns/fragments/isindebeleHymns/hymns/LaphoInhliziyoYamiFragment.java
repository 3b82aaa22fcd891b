/*
 * Shows one hymn as a scrollable, styled page and lets the user copy or share its words from a
 * long-press menu. onCreateView inflates the shared hymn layout, keeps the root view and the plain
 * lyric string in fields, and makes the title line bold and larger. While the fragment is resumed
 * it listens to the default shared preferences. On each resume it restores the page appearance,
 * and it passes every later change, with the stored view, to ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class LaphoInhliziyoYamiFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Plain text with no spans. Copy and share read this field, so they send the words without the
     * title styling. It is null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper can restyle the page after
     * onCreateView has returned.
     */
    private View view;

    public LaphoInhliziyoYamiFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below are counted against the first line of this string, so changing
        // the title means recounting them.
        hymnLyrics = "444. Lapho Inhliziyo Yami (208)\n\n1. Lapho inhliziyo yami, \n" +
                "ilusizi, ibuhlungu,\n" +
                "ngizakukhumbul’uBaba, \n" +
                "ophezulu ezulwini.\n" +
                "UnguBaba olomusa, \n" +
                "ongisiza ongigcina.\n\n" +
                "2. Nxa kungathi ngitshiyiwe, \n" +
                "ngizingelwa yibo bonke, \n" +
                "ngizakukhumbul’uMenzi, \n" +
                "ongilondoloza kuhle.\n" +
                "Angesabi ngingowakhe, \n" +
                "unguMsizi wami Yena.\n\n" +
                "3. Nxa ngigula ngibuhlungu, \n" +
                "ngizabekezela njalo,\n" +
                "ngoba lobuhlungu lobo, \n" +
                "buyisipho sakh’esihle.\n" +
                "Ngilethemba kuye njalo, \n" +
                "kuhle konke akwenzayo.\n\n" +
                "4. Kuzakuthi ekufeni, \n" +
                "ngingesabi lakancane.\n" +
                "Ngizahlangabezwa nguye, \n" +
                "ongumfeli wam’omuhle. \n" +
                "Angilande emhlabeni, \n" +
                "ayengisa ezulwini.";
        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // 0 to 31 covers exactly "444. Lapho Inhliziyo Yami (208)": "444." is 4, " Lapho" brings
        // it to 10, " Inhliziyo" to 20, " Yami" to 25 and " (208)" to 31.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 31,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size is relative to the TextView's current text size, so the title stays 1.3 times
        // the body size when that size changes.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 31,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now builds its menu through onCreateContextMenu below.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; any other id falls through to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The stored view is already set, because this listener is registered only from onResume,
        // which runs after onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This registration pairs with the removal in onPause, so changes made while the page is
        // hidden are not delivered; the restore call below brings the page up to date on return.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
