/*
 * Renders one hymn with a bold title, an italic composer name, an enlarged heading and two further
 * italic passages, all placed by hard-coded character offsets into one string. Long-pressing the
 * text opens a menu whose copy and share items send the unstyled string to shared helpers. Display
 * preferences are re-applied to the stored root view on each resume and whenever a preference
 * changes while the listener is registered between onResume and onPause.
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

public class MwariHaadiKutiTiparadzwe3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Page root saved from onCreateView so the preference callbacks can restyle it later; null
     * before then.
     */
    private View view;
    /**
     * Kept as a plain String so copy and share send text without the spans added below.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "562. Mwari Haadi Kuti Tiparadzwe – M. Mandava\n\nM: Mwari haadi kuti tiparadzwe\n\nV: S/A: Mwari ngaarumbidzwe haadi kuti tiparadzwe \nndiye ane nzira dzokubuda nadzo murufu\n\nB: --- Ngaarumbidzwe Mwari haadi kuti tiparadzwe \nMwari Mambo ndiye ane nzira dzokubuda nadzo murufu\n\nMadetembo:\n\n1. Dai Mwari aisava nesu panguva yatakamukirwa navanhu\n\n2. Rugombe rwakadambuka isu tikabuda nomufaro\n\n3. Vakarurama ngavafare pamberi paMwari nomufaro mukuru\n\n4. Mweya wedu wakapunyuka seshiri parugombe rwomuteyi\n\nChorus:\n\nS/A: Imbirai Mwari imbirai zita rake \nmumugadzirire zvipo zvakanaka \n\nB: Imbirai Mwari --- zita rake \nmumugadzirire zvipo zvakanaka\n";

        SpannableStringBuilder hymnLyricsWithDifferentTextStyle = new SpannableStringBuilder(hymnLyrics);
        // 0 to 32 covers "562. Mwari Haadi Kuti Tiparadzwe"; every range here must be recounted if
        // any earlier character changes.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 35 after " – " and ends at 45, the ten characters of "M. Mandava".
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.ITALIC), 35, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers the full heading line, so the bold and italic parts are enlarged by the same
        // factor.
        hymnLyricsWithDifferentTextStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.ITALIC), 270, 282, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span runs 141 characters, from 498 to 639, so the string must stay at least 639
        // characters long or setSpan throws.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.ITALIC), 498, 639, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(hymnLyricsWithDifferentTextStyle);

        // Lets the TextView scroll text longer than its visible height.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // Ties the lyrics view to onCreateContextMenu, so a long press shows the copy and share
        // menu.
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
        // A matched item returns true to stop further handling; anything else is passed to the
        // superclass.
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
        // The helper gets the changed key and the stored root view; the callback is live only
        // between resume and pause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the app's default preferences, and registering only while resumed avoids callbacks
        // to a page that is not showing.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the saved appearance after registration, covering changes made while this page
        // was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must mirror the onResume registration so each resume adds the listener once and each
        // pause removes it.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
