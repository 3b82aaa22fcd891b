/*
 * Renders a hymn page with a bold, enlarged title, an italic chorus and an italic closing
 * reference and attribution, inside a scrollable TextView with a copy/share context menu. The
 * lyric string and root view are stored in fields during onCreateView; the menu handler later
 * reads the string, and the preference callback reads the view. The fragment subscribes to the
 * default shared preferences in onResume and unsubscribes in onPause. It also reapplies the saved
 * appearance on each resume, so the page matches settings changed while it was away.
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

public class LaphoOkulothandoFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics for the clipboard and share actions; set in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Kept so preference-driven appearance changes can reach the page's views later.
     */
    private View view;

    public LaphoOkulothandoFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans below use fixed offsets into this string, so any edit to the title or chorus
        // lines shifts what they cover.
        hymnLyrics = "77. Laph’okulothando (210)\n\n" +
                "Chorus: Lapho, laph’okulothando \n" +
                "Kanye, kanye lomusa, \n" +
                "Nkulunkulu khona, \n" +
                "uNkulunkulu ukhona laye. (2x) \n\n" +
                "1. Uthando lukaKristu, \n" +
                "luyasihlanganisa sibemunye, \n" +
                "kasijabuleni sithokoze, \n" +
                "sikuye. \n\n" +
                "2. Kasimesabeni, \n" +
                "simthande uNkulunkulu ophilayo \n" +
                "lathi sithandane, \n" +
                "ngezinhliziyo, eziqotho. \n\n" +
                "3. Ngakho nxa sibuthene, \n" +
                "kasiqapheleni singabandlululani, \n" +
                "kakuphele phakathi kweth’ukuxabana, \n" +
                "lokuphithizela. \n\n" +
                "4. UKrist’iNkosi yethu, \n" +
                "ahlale phakathi phakathi kwethu, \n" +
                "angathi singabona ubuso lodumo, \n" +
                "lukaNkulunkulu. \n\n" +
                "5. Krist’iNkosi yethu, \n" +
                "sikanye labangcwele, \n" +
                "abangcwele bakho, \n" +
                "sibe lenjabulo epheleleyo, \n" +
                "kuze kube lanini. \n\n" +
                "(c/f 1 Joha 4, 8-16) \n" +
                "R. Gumbeni";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // "77. Laph’okulothando (210)" is 26 characters: "77." is 3, " Laph’okulothando" brings it
        // to 20 and " (210)" to 26.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 26,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offset 28 skips the two newlines after the title. The chorus lines add 33, 22 and 19
        // characters to reach 102, and "uNkulunkulu ukhona laye. (2x)" adds 29, so the span ends
        // right after "(2x)" at 131.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 28, 131,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 33 characters are the newline before the reference, the 22-character "(c/f 1
        // Joha 4, 8-16) \n" and the 10-character "R. Gumbeni". Counting from the end keeps this
        // independent of verse edits.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC),
                spannable.length() - 33, spannable.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the same 26 characters that are bolded.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 26,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(spannable);
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Lets a long press on the lyrics open the menu built in onCreateContextMenu.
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
        // Menu ids are checked in turn; a match returns true so the selection counts as handled.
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
        // Only called while resumed, by which time onCreateView has set view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts until onPause, so no preference callbacks arrive while the page is
        // paused.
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
