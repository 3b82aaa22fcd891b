/*
 * Shows one hymn as styled, scrollable text, with a long-press menu to copy or share it and
 * appearance updates driven by shared preferences. onCreateView fills hymnLyrics and view. The
 * menu handler and the preference callbacks read those fields later. The listener is registered in
 * onResume and removed in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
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

public class BurukiraiMuneniMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, reused by the copy and share actions so they send text without spans.
     */
    private String hymnLyrics;
    /**
     * Inflated root, stored so the appearance helper can restyle it from the lifecycle and
     * preference callbacks.
     */
    private View view;

    /**
     * Public no-argument constructor, which the framework calls when it re-creates the fragment.
     */
    public BurukiraiMuneniMamboFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below index into this exact string, so any edit before a span moves the text
        // it covers.
        hymnLyrics = "54. Burukirai Muneni Mambo – D. Chakanetsana\n" +
                "\n" +
                "M: Burukirai muneni Mambo\n" +
                "\n" +
                "V: S/A: Mweya musande Mwari imi munopa \n" +
                "girasiya makamboburukira muna vapositori \n" +
                "burukirai muneni. \n" +
                "\n" +
                "B: --- Mweya musande Mwari --- girasiya \n" +
                "--- muna vapositori burukirai muneni. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Uyai mweya musande, vhenekai mweya wangu. \n" +
                "\n" +
                "2. Ndizive zvakanaka, nditize zvakaipa. \n" +
                "\n" +
                "3. Uyai kundibatsira, ndipei girasiya renyu. \n" +
                "\n" +
                "4. Mweya wakasimbisa moyo yavapositori. \n" +
                "\n" +
                "5. Wakamutsa munavo, moyo isingavhunduki. \n" +
                "\n" +
                "6. Simbisai moyo wangu ndipeiwo mwoyo mukuru.\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);

        //Make hymn number and title bold
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make lyricist's name italics
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 29, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make hymn number and title bigger.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Make verses heading italic
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 256, 266, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(spannable);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Registration is what lets a long-press on the lyrics open the floating menu.
        registerForContextMenu(lyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true consumes the copy and share items; any other id is left to the
        // superclass.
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
        // Receives every changed key; the helper decides which keys change the page.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Changes made while paused are never delivered, so the restore call runs on each return
        // to the page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume, so only a resumed page gets preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
