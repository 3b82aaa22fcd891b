/*
 * Presents one hymn as styled lyrics in a scrollable TextView, with the title bold and enlarged,
 * and the chorus and closing credit in italics. The spans are placed by character positions that
 * are counted against the literal lyric string. A floating context menu on the lyrics lets the
 * user copy or share that plain string. The fragment follows appearance settings from the default
 * shared preferences while resumed, restores them in onResume and stops listening in onPause.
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

public class SiyakholwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated layout root, reused by the preference callback and onResume to restyle the page.
     */
    private View view;

    /**
     * Unspanned lyrics, handed to copy and share so they get text without formatting.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        this.hymnLyrics = "272. Siyakholwa (133)\n\n" +
                "Chorus: Siyakholwa,  (6x) \n" +
                "Siyakholwa kuNkulunkulu munye. \n" +
                "O! Siyakholwa... \n\n" +
                "1. Siyakholwa kuNkulunkulu \n" +
                "uYis\u2019uMninimandla onke, \n" +
                "uMdali wezulu lomhlaba, \n" +
                "Siyakholwa kuNkulunkulu. \n" +
                "O! Siyakholwa. \n\n" +
                "2. Siyakholwa kuJesu Kristu, \n" +
                "iNdodana kaNkulunkulu eyodwa \n" +
                "yodwa ezelwe nguye, \n" +
                "Siyakholwa kuNkulunkulu. \n" +
                "O! Siyakholwa. \n\n" +
                "3. Siyakholwa kuMoy\u2019oNgcwele, \n" +
                "iBandl\u2019eliNgcwele eliKhatholika \n" +
                "ukwazana kwabangcwele,\n" +
                "Siyakholwa kuNkulunkulu. \n" +
                "O! Siyakholwa. \n\n" +
                "4. Ukuthethelelwa kwezono \n" +
                "ukuvuka komzimba okufeni \n" +
                "lokuphil\u2019okulaphakade. \n" +
                "Amen. \n" +
                "Siyakholwa kuNkulunkulu. \n" +
                "O! Siyakholwa. \n\n" +
                "K. Zwelam";

        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);

        // The title "272. Siyakholwa (133)" is 21 chars, which sets the end of both this bold span
        // and the size span.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus begins at 23, after the title's two line breaks. The end, 99, stops just
        // before the newline that follows "O! Siyakholwa... ", so the trailing space is italic but
        // the blank lines are not.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 23, 99, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "K. Zwelam" is 9 chars, so length minus 9 marks the start of the credit line; a longer
        // or shorter name would need this number changed.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), sb.length() - 9, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(sb);
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics view.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use hymnLyrics, which is set in onCreateView, so this handler relies
        // on the view having been created first.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Called only while registered, between onResume and onPause, when the fragment is
        // attached and the view field is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), this.view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Follows registration so that any setting changed while paused is still applied to the
        // view on return.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops preference updates for this fragment until the next onResume registers it again.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
