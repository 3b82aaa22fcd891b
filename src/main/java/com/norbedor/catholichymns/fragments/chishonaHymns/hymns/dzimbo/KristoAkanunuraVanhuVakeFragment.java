/*
 * Shows hymn 206 as scrollable, styled text in the shared hymn layout, with copy and share offered
 * from a floating context menu. onCreateView builds the lyrics, adds bold, italic and size spans
 * at fixed character offsets, and registers the lyrics view for the menu. The menu handlers use
 * the plain lyrics field, so copied or shared text carries no styling. While the fragment is
 * resumed, it listens to the default shared preferences and hands its stored root view to
 * ScreenAppearanceHelper.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

public class KristoAkanunuraVanhuVakeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept so the preference callback and onResume can restyle the
     * same hierarchy; it is null until onCreateView runs.
     */
    private View view;
    /**
     * Unstyled lyrics; every span offset below is a character index into this exact string.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout, viewGroup, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "206. Kristo Akanunura Vanhu Vake – E. Shara Musvosvi\n\n"
                + "M: S/A: Kri-sto akanunura vanhu \nva-ke akanunura\n\n"
                + "T: Kristo akanunura vanhu \nva-ke – akanunura –\n\n"
                + "V: S/A: Imbai nomufaro – nomufaro \nimbai nomufaro Alleluya  (x2)\n\n"
                + "B/T: Nomufaro nomufaro imbai \nnomufaro Alleluya  (x2)\n\n"
                + "Madetembo:\n\n"
                + "1. Imbirai Mwari imbirai nziyo \ndzokurumbidza \n\n"
                + "2. Murumbidze Mwari zita rake, \nrumbidzai mbiri yake \n\n"
                + "3. Pururudzirai Mwari pururudzirai \nimi nyika dzose \n\n"
                + "4. Ndiye akatifira pachipiyaniso \n– iye akamuka muvafihi \n\n"
                + "Chorus:\n\n"
                + "S/A: Imbai nomufaro imbai nomufaro\n\n"
                + "B: Imbai – imi – imbai murumbidze \nMwari nomufaro \n\n"
                + "T: Imbai nomufaro imbai nomufaro\n";

        SpannableStringBuilder spannableHymn = new SpannableStringBuilder(hymnLyrics);
        //Number and titles
        spannableHymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold 0–32 covers "206. Kristo Akanunura Vanhu Vake"; indices 32–34 hold " – ", so this
        // italic run 35–52 covers only the author credit.
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 35, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title and the credit together by 30%; 52 is the length of the first line.
        spannableHymn.setSpan(new RelativeSizeSpan(1.3f), 0, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Italics
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 272, 284, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the string above, 272–284 starts at the newline before "Madetembo:", and
        // 500–631 starts at the newline before "Chorus:" and ends at 631, the full string length.
        // Editing earlier text shifts both runs, and an end beyond the length makes setSpan throw
        // IndexOutOfBoundsException.
        spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), 500, 631, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableHymn);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu contextMenu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, v, menuInfo);
        // The copy_hymn and share_hymn ids checked in onContextItemSelected come from this menu
        // resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids fall through to the default handling, which does not consume the item.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @Nullable String key) {
        // Passes the changed key and the stored root view along for every preference change,
        // related or not.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so callbacks arrive only while resumed, when
        // requireContext has a context to return.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance on every resume, covering settings changed while this
        // fragment was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters from the same default preferences object used in onResume, so the listener
        // does not remain attached after pause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
