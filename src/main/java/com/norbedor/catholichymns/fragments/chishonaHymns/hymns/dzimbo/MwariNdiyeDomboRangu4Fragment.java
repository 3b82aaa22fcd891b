/*
 * Shows hymn 604 with a styled heading, verse label and chorus, and supports copy and share
 * through a long-press menu. onCreateView writes the lyrics into a field and displays a
 * SpannableStringBuilder copy styled at hard-coded indices. Menu choices pass the plain field to
 * the Common helpers. The root view, also kept in a field, is restyled by ScreenAppearanceHelper
 * on resume and, between onResume and onPause, on each preference change.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class MwariNdiyeDomboRangu4Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root kept for the appearance calls made after onCreateView.
     */
    private View view;
    /**
     * Plain lyrics for copy and share; the styled version exists only in the TextView.
     */
    private String hymnLyrics;

    /**
     * Required public empty constructor for framework re-creation.
     */
    public MwariNdiyeDomboRangu4Fragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The spans below are fixed indices into this exact string, so any edit before an index
        // changes which characters that span styles.
        hymnLyrics = "604. Mwari Ndiye Dombo Rangu – J. H. Chikomo\n\n" +
                "M: Mwari ndiye Ndiye dombo\n\n" +
                "V: All Ndiye dombo – dombo rangu \n" +
                "nemugove wangu Mwari nokusingaperi \n\n" +
                "Madetembo:\n\n" +
                "1. Ndineiko kudenga kunze kwenyu\n\n" +
                "2. Uye kana ndinemi zvepasi hazvindifadzi\n\n" +
                "3. Muchandiperekedza nezano renyu \n\n" +
                "4. Nokundigamuchira mumbiri yenyu \n\n" +
                "5. Ndichagara nemi nokusingaperi \n\n" +
                "6. Makabata ruoko rwangu rworudyi\n\n" +
                "Chorus:\n\n" +
                "All: Nomugove wangu – nomugove wangu \n" +
                "Mwari ndiye nokusingaperi\n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        int start;
        int end;

        // Make hymn title bold
        StyleSpan boldStyle = new StyleSpan(Typeface.BOLD);
        // "604. Mwari Ndiye Dombo Rangu" is 28 characters long, indices 0 to 27, so bold ends
        // exclusively at 28.
        start = 0;
        end = 28;
        int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        ssb.setSpan(boldStyle, start, end, flag);

        // Make author's name italic
        StyleSpan italicStyle = new StyleSpan(Typeface.ITALIC);
        // The separator sits at 28 to 30; the author's name fills 31 to 43, ending exclusively at
        // 44.
        start = 31;
        end = 44;
        // The size span after this enlarges 0 to 44 by 1.3 relative to the view's text size, and
        // the verse label and chorus use the fixed ranges 144 to 156 and 375 to 448.
        ssb.setSpan(italicStyle, start, end, flag);

        // Increase hymn title and author's name font size
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 44, flag);

        // Make verses' label italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 144, 156, flag);

        // Make chorus italic
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 375, 448, flag);

        // The view displays the styled copy; the movement method lets the TextView scroll its
        // content.
        textView.setText(ssb);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-press then opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the floating_context_menu resource into the supplied menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share each return true once handled; other ids go to the superclass.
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
        // Receives the changed key only while registered, and passes it with the page view to the
        // helper.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the listener and restores the page appearance on each resume, after
        // onCreateView has set the view.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches the registration in onResume so no callback arrives while the fragment is
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
