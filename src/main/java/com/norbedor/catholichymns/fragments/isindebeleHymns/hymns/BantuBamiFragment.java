/*
 * Shows one hymn in a scrolling text view with only its title bold and enlarged, and lets a long
 * press copy or share the lyrics. onCreateView builds the lyrics and keeps the inflated view. The
 * menu handlers read the lyrics, and the appearance helper restyles the stored view both on resume
 * and on each preference change made while the page is visible.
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

public class BantuBamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Needed after onCreateView, because both the preference callback and onResume pass it to the
     * appearance helper.
     */
    private View view;
    /**
     * Unformatted lyrics, which are sent as they are by copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host adds the view to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "424. Bantu Bami (195)\n\n" +
                "1. Bantu bami, Bantu bami, \n" +
                "ladatshulwa yimi lonke. \n" +
                "Laphiwa umphefumulo, \n" +
                "lomzimba lempahla zonke. \n" +
                "Kalingazi, yim’uYihlo! \n\n" +
                "2. Bantu bami, Bantu bami, \n" +
                "liyamazi na uJesu? \n" +
                "YiNdodana yami yena; \n" +
                "yatshiya izulu lami, \n" +
                "yalifela entabeni. \n\n" +
                "3. Bantu bami, Bantu bami, \n" +
                "laphiwa izinto zonke; \n" +
                "lezulu lalithenjiswa, \n" +
                "kodwa liyalidelela! \n" +
                "Liyenzani emhlabeni? \n\n" +
                "4. Bantu bami, Bantu bami, \n" +
                "ngiyacela lokhu kodwa: \n" +
                "Libokhumbula umlilo; \n" +
                "libolahl’izono zonke, \n" +
                "lize liye ezulwini.";

        SpannableStringBuilder fullLyrics = new SpannableStringBuilder(hymnLyrics);
        // The title "424. Bantu Bami (195)" is 21 characters, so 0..21 covers exactly the title
        // line. This hymn has no chorus or attribution line, so no italic spans follow. Editing
        // the title means recounting this offset.
        int hymnNumberIndex = 21;
        fullLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, hymnNumberIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span stacks with the bold span on the same range, giving a bold title at 1.3 times
        // the base size.
        fullLyrics.setSpan(new RelativeSizeSpan(1.3F), 0, hymnNumberIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(fullLyrics);
        // Lets the lyrics scroll inside the text view once they exceed its height.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Without this registration a long press would not open the copy and share menu.
        registerForContextMenu(lyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matched items return true as handled, and anything else goes to the superclass.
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
        // This runs only while the fragment is resumed, since the listener is removed in onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Changes made while the page was paused produced no callback. The restore call applies
        // the current settings as the page comes back into view.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the listener is held for at most one
        // resume-to-pause period at a time.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
