/*
 * Shows one hymn whose heading, composer and chorus are styled by spans at fixed character
 * positions, and lets the reader copy or share the plain text from a long-press menu. The root
 * view and raw lyrics are stored during onCreateView for the later callbacks. Preference-driven
 * appearance is applied on every resume and on changes heard while the listener is active, from
 * onResume until onPause.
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

public class MwariHamunaKundiregaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept for the appearance helper; null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics given to copy and share, so the recipient gets no styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "563. Mwari Hamuna Kundirega – V. T. Mukweva\n\nM: Mwari hamuna kundirega ndichifamba ndoga\n\nV: All: Ndakati ndabhabhatidzwa, makandipa \nmuperekedzi – muperekedzi anondidziviridza\n\nMadetembo:\n\n1. Imi (zita romusande) munondiyeuchidza zuva \nnezuva kuti neniwo ndinogona kuzviwanira mubairo\n\n2. Imi --- maiva munhu wenyama seniwo asi \nmakazoshandira Mwari neshungu \n\n3. Imi --- ndinodisa kwazvo kukuteverai\n\nChorus:\n\nS/A: Nezvo ini nomusande wandakatora takaitwa \nhama – hama nehama mumbiri yokudenga\n\nB: Nomusande --- nomusande – hama – nehama yokudenga\n";

        SpannableStringBuilder hymnLyricsWithDifferentTextStyle = new SpannableStringBuilder(hymnLyrics);
        // This title is shorter: 0 to 27 covers "563. Mwari Hamuna Kundirega", so the later
        // offsets differ from the other hymn pages.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 30 to 43 spans the thirteen characters "V. T. Mukweva" after the en dash separator at
        // 28.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.ITALIC), 30, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading line, 0 to 43, by 30 percent relative to the current text
        // size.
        hymnLyricsWithDifferentTextStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.ITALIC), 177, 189, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 148-character range from 401 to 549; setSpan throws if the text becomes shorter than
        // its end.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.ITALIC), 401, 549, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(hymnLyricsWithDifferentTextStyle);

        // Lets the lyrics scroll inside the TextView when they overflow its height.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // After this, a long press on the lyrics builds the context menu below.
        registerForContextMenu(hymnContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // True is returned once an action has run; other ids go to the default handling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper receives the changed key and the stored view; it is called only while the
        // listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener lives from resume to pause, so changes reach this page only while it is
        // visible.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Re-applies the stored appearance on return, covering edits made while no listener was
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the onResume registration so the listener is not registered twice across pause
        // and resume cycles.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
