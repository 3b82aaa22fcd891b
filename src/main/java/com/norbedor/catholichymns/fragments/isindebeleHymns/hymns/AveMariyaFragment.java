/*
 * Shows the "Ave Mariya" lyrics in the shared hymn layout, with the title, chorus and credit
 * styled, and lets a long press copy or share the plain text. onCreateView inflates the page,
 * builds the styled text and stores the root view and raw lyrics in fields that the later
 * callbacks read. Between onResume and onPause the fragment listens to the default shared
 * preferences and passes each change to ScreenAppearanceHelper along with the stored root view.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class AveMariyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private View view;
    /**
     * Kept unstyled, because the spans are added to a SpannableStringBuilder built from it. Copy
     * and share therefore send plain text with no bold or italic.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "487. Ave Mariya (246)\n" +
                "\n" +
                "Chorus: Ave Mariya, \n" +
                "Ave Mariya,  (2x) \n" +
                "Ave Mariya, Ave Mariya, \n" +
                "Nkosikazi, Nina wokulunga, \n" +
                "lokuthula, unguMama wethu. \n" +
                "\n" +
                "1. Mariya oNgcwele, \n" +
                "Nkosikazi yokuthula,\n" +
                "wena owazala uMsindisi, \n" +
                "onguJesu Kristu.\n" +
                "\n" +
                "2. Sinike uthando, \n" +
                "enhliziyweni zethu,\n" +
                "ukuthula emulini zethu, \n" +
                "kuwo lo umhlaba.\n" +
                "\n" +
                "3. Nina kaNkulunkulu, \n" +
                "siyakubabaza,\n" +
                "sikhokhele kuJesu, \n" +
                "iNdodana yakho.\n" +
                "\n" +
                "4. Phakathi kosizi, \n" +
                "ncedisa abantwabakho,\n" +
                "ngokuxotsha ububi, \n" +
                "ngob’ulesibindi.\n" +
                "\n" +
                "5. Lapha kulendlala, \n" +
                "lamlela abantwabakho,\n" +
                "ngokubacelela izulu, \n" +
                "kuNkulunkulu.\n" +
                "\n" +
                "6. Ngesikhathi senhlupheko, \n" +
                "thina sithembele\n" +
                "kuwe wena Nina woxolo, \n" +
                "Nina wokuthula.\n" +
                "\n" +
                "7. Wena mvikeli wethu, \n" +
                "olenhliziyo elesihawu,\n" +
                "ungumthombo wokulunga, \n" +
                "sikhalela kuwe.\n" +
                "\n" +
                "8. Qinisa abakholwayo, \n" +
                "duduza abagulayo,\n" +
                "vuselela ababuthakathaka, \n" +
                "ngokubakhulekela.\n" +
                "\n" +
                "K. Mabanza";

        // The span offsets are fixed UTF-16 counts into hymnLyrics, so any edit to the title or
        // chorus means recounting them. "487. Ave Mariya (246)" is 21 chars, so [0,21) covers the
        // title without its newline. The chorus starts at 23, after the blank line, and its five
        // lines total 121 chars ending at 144. [23,143) therefore italicises the chorus but not
        // its last newline.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 23, 143, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 10 chars are "K. Mabanza". Counting back from length() keeps the span on the
        // credit even if the verses above change, as long as the credit keeps its length.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spannableString.length()-10, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title to 130% of the view's text size over the same [0,21) range as the bold.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(spannableString);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsTextView);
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
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every resume, because changes made while paused never
        // reached onSharedPreferenceChanged.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Without it, preference changes would still call
        // onSharedPreferenceChanged after the page is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
