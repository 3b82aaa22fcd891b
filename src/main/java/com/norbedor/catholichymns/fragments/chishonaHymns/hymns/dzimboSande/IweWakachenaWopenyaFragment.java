/*
 * Shows one fixed Shona hymn of five two-line verses. onCreateView inflates the shared dzimbo
 * sande layout, builds the text, bolds and enlarges the title, and sets it into a scrollable text
 * view. hymnLyrics holds the plain text for the copy and share menu offered on both views. While
 * resumed, the fragment listens to default shared preferences and hands each change, with its root
 * view, to ScreenAppearanceHelper, which is also called on every resume.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimboSande;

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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class IweWakachenaWopenyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Public no-argument constructor, needed when the framework recreates the fragment.
     */
    public IweWakachenaWopenyaFragment() {
    }

    /**
     * Root from onCreateView, kept so preference callbacks that arrive after creation can reach
     * the layout.
     */
    private View view;
    /**
     * Set on each onCreateView; copy and share read it, so they see the text without spans.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        view = layoutInflater.inflate(R.layout.fragment_shona_dzimbo_sande_hymns_layout, viewGroup, false);

        TextView headerTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_header);
        TextView lyricsTextView = view.findViewById(R.id.fragment_shona_dzimbo_sande_lyrics_container);

        headerTextView.setText("D8");

        // headerTitle ends up as the whole hymn: the title, then verses separated by blank lines,
        // ending with one newline.
        String headerTitle = "Iwe Wakachena Wopenya";
        headerTitle += "\n\n" + "Iwe wakachena wopenya sezuva \n" +
                "Iwe amai vangu vakanaka";

        headerTitle += "\n\n" + "Ndoenda kupiko ini namatadzo \n" +
                "Kwamuri ndouya mai vadiwa";

        headerTitle += "\n\n" + "Unozvinzwa zvose nokuti mai imi \n" +
                "Ndinokukumbira kubatsirwa";

        headerTitle += "\n\n" + "Norunako rwako wafadza kwazvo \n" +
                "Mwari musiki wazvose zvose";

        headerTitle += "\n\n" + "Mwoyo wangu wose unosuva chete \n" +
                "Kufanana imi mai Mariya" + "\n";

        hymnLyrics = headerTitle;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        int headerTitleStartIndex = 0;
        // indexOf finds the newline after the title, giving 21 for "Iwe Wakachena Wopenya", so
        // both spans below cover 0 to 21.
        int headerTitleEndIndex = headerTitle.indexOf("\n");

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the bold range.
        spannableStringBuilder.setSpan(
                new StyleSpan(Typeface.BOLD),
                headerTitleStartIndex,
                headerTitleEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        spannableStringBuilder.setSpan(
                new RelativeSizeSpan((float) 1.3),
                headerTitleStartIndex,
                headerTitleEndIndex,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        lyricsTextView.setText(spannableStringBuilder);
        // Lets the lyrics view scroll itself on drag.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on either the header or the lyrics opens the same floating menu.
        registerForContextMenu(headerTextView);
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        // Recognised ids return true after acting; others go to the base class.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeDzimboSandeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener lives from here until onPause, so preference changes reach this page only
        // while it is resumed; restore reapplies settings each time.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreDzimboSandeHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
