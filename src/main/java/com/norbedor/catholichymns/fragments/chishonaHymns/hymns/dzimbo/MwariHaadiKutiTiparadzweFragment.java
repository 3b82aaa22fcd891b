/*
 * Presents one hymn as span-styled, scrollable text and exposes copy and share through a floating
 * context menu. onCreateView fills the two fields that the other callbacks depend on: the root
 * view for appearance updates and the raw lyrics for the menu actions. Appearance follows shared
 * preferences, applied once on each resume and then on each change until onPause removes the
 * listener.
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

public class MwariHaadiKutiTiparadzweFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Saved in onCreateView for the appearance helper; it is null before the view exists.
     */
    private View view;
    /**
     * Unstyled text reused by the copy and share menu actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "560. Mwari Haadi Kuti Tiparadzwe – C. Takura\n\nM: Mwari haadi kuti tiparadzwe\nHaadi kuti tiparadzwe\n\nV: S/A: Haadi Mwari haadi kuti tiparadzwe, \nngaarumbidzwe Mwari haadi kuti tiparadzwe\n\nB: Haadi Mwari haadi kuti tiparadzwe, \nngaarumbidzwe, ngaarumbidzwe Mwari\n\nMadetembo:\n\n1. Dai Mwari aisava nesu panguva \nyatakamukirwa navanhu\n\n2. Vangadai vakatimedza tiri vapenyu \npanguva yatakamukirwa nehasha dzavo \n\n3. Mweya wedu wakapunyuka seshiri \nparugombe rwomutei weshiri\n\n4. Rugombe rwadambuka isu tapunyuka nomufaro\n\n5. Vakarurama ngavafare pamberi paMwari \nngavafare kwazo nomufaro mukuru \n\n6. Imbirai Mwari imbirai zita rake \nmumugadzirire zvipo zvakanaka\n\n7. Zita rake ndiMwari farai kwazvo pamberi pake\n\n8. Vakanga vari voga Mwari anovagarisa pamhuri, \nanobudisa vasungwa kumufaro \n\n9. Asi vanomumukira vanogara panyika, \npanyika yakaoma\n\n10. Mwari ndiMwari anotirwira Mwari \nMambo ndiye ane nzira dzokubuda murufu\n";

        SpannableStringBuilder hymnLyricsWithDifferentTextStyle = new SpannableStringBuilder(hymnLyrics);
        // 0 to 32 covers "560. Mwari Haadi Kuti Tiparadzwe"; the offsets are fixed and do not
        // follow edits to the text.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 35 to 44 is the nine characters "C. Takura", skipping the space, en dash and space at 32
        // to 34.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.ITALIC), 35, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the heading by 1.3 relative to the view's text size, so the body size set by the
        // helper still controls it.
        hymnLyricsWithDifferentTextStyle.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Another fixed range; if the text is shortened so that 273 passes its length, setSpan
        // throws.
        hymnLyricsWithDifferentTextStyle.setSpan(new StyleSpan(Typeface.ITALIC), 261, 273, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnContainer.setText(hymnLyricsWithDifferentTextStyle);

        // Gives the TextView its own scrolling for text taller than its bounds.
        hymnContainer.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu inflated in onCreateContextMenu.
        registerForContextMenu(hymnContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource supplies the copy_hymn and share_hymn items checked in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each handled action returns true; an unrecognised id is left to the superclass.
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
        // Forwards the changed key so the helper can restyle the stored view; only called while
        // the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered while resumed, so this fragment receives changes only while it is on screen.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registration so edits made while paused, when no listener was active, still
        // take effect.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener so a paused page gets no callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
