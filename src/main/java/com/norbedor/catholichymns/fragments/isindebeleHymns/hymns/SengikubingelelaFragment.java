/*
 * Displays one fixed hymn in a scrollable TextView with a long-press menu to copy or share the
 * text. onCreateView inflates the common hymn layout, builds a SpannableStringBuilder from the
 * lyrics and enlarges and bolds only the title line. The root view and the plain lyrics stay in
 * fields for use by later callbacks. The fragment listens to the default SharedPreferences between
 * onResume and onPause, passing each change with the root view to the shared appearance helper.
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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class SengikubingelelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and read by onResume and onSharedPreferenceChanged, which both expect it
     * to be non-null.
     */
    private View view;
    /**
     * Plain String copy of the lyrics; the copy and share actions use this, not the styled
     * builder, so no formatting travels with them.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "511. Sengikubingelela (261)\n\n" +
                "1. Sengikubingelela, \n" +
                "Mariya Mama wethu. \n" +
                "O, inhliziyo yakho, \n" +
                "imhlophe njengeliqhwa.\n" +
                "Virigo oliluba, \n" +
                "elihle elimhlophe,\n" +
                "yenz’inhliziyo yami, \n" +
                "ilunge njengeyakho. \n\n" +
                "2. Izinkanyezi lezo, \n" +
                "ezikhazimula kambe;\n" +
                "ubuhle bakho bodwa, \n" +
                "buzi\ufb01phaza zonke.\n" +
                "Nkanyezi yasolwandle, \n" +
                "ekhanya laphezulu,\n" +
                "akungikhanyisele, \n" +
                "min’engisemnyameni.\n\n" +
                "3. Virigo elimhlophe, \n" +
                "wena ongelacala;\n" +
                "udlula izithunywa, \n" +
                "ngobuhle lobungcwele.\n" +
                "E! Nkosikazi enhle, \n" +
                "yezithunywa zonke,\n" +
                "ngisiz’ukuba lami, \n" +
                "ngifane lezithunywa.\n\n" +
                "4. E! Mama ophezulu, \n" +
                "wen’olomus’omkhulu,\n" +
                "ungikhethile kambe, \n" +
                "ngibe ngumntwana wakho.\n" +
                "E! ngivunyelw’ukutsho, \n" +
                "ukuthi: unguMama;\n" +
                "akungilondoloze, \n" +
                "min’engingumntanakho.";

        SpannableStringBuilder hymnNumberAndTitleStyle = new SpannableStringBuilder(hymnLyrics);
        // "511. Sengikubingelela (261)" is 4 + 1 + 16 + 1 + 5 = 27 chars, so 0 to 27 covers only
        // the title line. Unlike other hymn pages there is no italic chorus or closing name to
        // mark.
        hymnNumberAndTitleStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold span; both ends must change together if the title text changes.
        hymnNumberAndTitleStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(hymnNumberAndTitleStyle);
        // Lets the TextView scroll its own content when the verses are longer than the screen.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Without this, long-press on the lyrics would not reach onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other menu item goes to the default handler, which returns false unless overridden
        // higher up.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applied on each resume, the first included, since changes saved while paused had no
        // registered listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistering here means no preference callback, and so no requireContext call, runs
        // while the fragment is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
