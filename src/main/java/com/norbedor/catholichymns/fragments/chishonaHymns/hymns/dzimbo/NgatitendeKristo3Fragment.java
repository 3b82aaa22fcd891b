/*
 * Displays a fixed hymn in a scrollable TextView, styles its title line and verse heading with
 * spans at hard-coded character offsets, and lets a long press copy or share the plain text.
 * onCreateView must run first because it fills the root view and lyric fields. The preference
 * callback and onResume then read the root view, and the context-menu handler reads the lyric
 * string. Preference changes are received only while the fragment is resumed, and on each resume
 * ScreenAppearanceHelper restores the page's appearance.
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

public class NgatitendeKristo3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyric string, assigned once per onCreateView and passed unchanged to Common when the
     * user copies or shares.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for ScreenAppearanceHelper, which the preference callback and onResume
     * call with it.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework places the returned view into
        // container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below index into this exact string, so any edit before a styled range
        // means recounting its start and end.
        hymnLyrics = "809. Ngatitende Kristo – V. Zvichauya\n" +
                "\n" +
                "M: Ngatitende Kristo\n" +
                "\n" +
                "V: S/A: Wakazvarirwa vanhu vose Kristoo \n" +
                "ngatitende Kristo wakazvarirwa vanhu vose\n" +
                "\n" +
                "B: Kristo wakazvarirwa vanhu vosee ngatitendee \n" +
                "Kristo wakazvarirwa vanhu voose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pururudzirai kuna Mwari imi nyika dzose, \n" +
                "imbirai mukurumbira wezita rake \n" +
                "\n" +
                "2. Mabasa enyu anotyisa, vavengi venyu \n" +
                "vanozviisa pamberi pamberi poukuru hwenyu\n" +
                "\n" +
                "3. Pasi pano pachanamata kwamuri, \n" +
                "vachaimbira zita renyu\n" +
                "\n" +
                "4. Uyai muone mabasa aMwari, \n" +
                "anotyisa pane zvaanoitira vana vavanhu \n" +
                "\n" +
                "5. Rumbidzai Mwari imi vanhu vose, \n" +
                "inzwi rokumurumbidza ngarinzwike \n" +
                "\n" +
                "6. Zuva rokununurwa kutsva, \n" +
                "richatipenyera noruponeso\n" +
                "\n" +
                "7. Dai maibvarura denga mukaburuka, \n" +
                "makomo angadedera pamberi penyu \n" +
                "\n" +
                "8. Uyai nesimba nembiri, \n" +
                "marudzi ose agokuzivai\n";

        Spannable hymnsTitle = new SpannableStringBuilder(hymnLyrics);

        // 0 to 22 covers "809. Ngatitende Kristo", the 5-character number prefix plus the
        // 17-character title, ending just before the space and dash.
        hymnsTitle.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The credit "V. Zvichauya" is 12 characters, so starting after the space, dash and space
        // at 22 to 24 it runs 25 to 37, ending before the newline at 37.
        hymnsTitle.setSpan(new StyleSpan(Typeface.ITALIC), 25, 37, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Scales the full first line, 0 to 37, by 1.3 so the title and credit share one larger
        // size.
        hymnsTitle.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The title line ends at 37, then come a blank line, the M: line (39 to 59), a blank line,
        // two V: lines (61 to 143), a blank line and two B: lines (145 to 224). That places the
        // newline at 225, "Madetembo:" at 226 to 235 and its newline at 236, giving this
        // 12-character italic heading.
        hymnsTitle.setSpan(new StyleSpan(Typeface.ITALIC), 225, 237, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        // Styled text to the view, while hymnLyrics stays unstyled for copy and share.
        hymnLyricsTV.setText(hymnsTitle);

        // Makes the TextView itself scrollable, so long verse lists can be read by dragging.
        hymnLyricsTV.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu for the lyric view.
        registerForContextMenu(hymnLyricsTV);

        return view;
    }

    /**
     * Builds the floating menu whenever a registered view is long-pressed; its item ids are
     * matched in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View view, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share both use the unstyled hymnLyrics, then return true to stop further dispatch;
     * unknown ids fall through to Fragment's own handling.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Called for any key in the default preferences while registered; the key is passed through so
     * the helper can decide what, if anything, to restyle on the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The listener lives only between onResume and onPause, keeping callbacks to a visible,
        // attached fragment.
        sharedPrefs.registerOnSharedPreferenceChangeListener(this);

        // Brings the view up to the current settings, covering any changes that happened while
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must mirror onResume's registration so each resume adds the listener once and each pause
        // removes it.
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(this);
    }
}
