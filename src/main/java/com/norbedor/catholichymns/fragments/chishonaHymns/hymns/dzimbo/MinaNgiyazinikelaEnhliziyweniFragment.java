/*
 * Builds a styled copy of one hard-coded hymn and shows it in a self-scrolling TextView. It keeps
 * the plain string for a long-press menu that copies or shares it through Common. Preference
 * changes from the default SharedPreferences go to ScreenAppearanceHelper together with the stored
 * root view while the fragment is resumed, and onResume also calls the helper's restore method.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MinaNgiyazinikelaEnhliziyweniFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Read by the copy and share actions; null until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Root view shared with onSharedPreferenceChanged and onResume, which use it after
     * onCreateView returns.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "443. Mina Ngiyazinikela Enhliziyweni – N. Ndhlovu\n\n" +
                "M: Mina ngiyazinikela enhliziyweni engcwele kaJesu\n" +
                "Ini ndinozvipira kumwoyo musande waYesu\n\n" +
                "V: S/A: Uqobo lwami, lempilo yami, lezizinsi zami \n" +
                "zonke ngizakhuthalela ukuyithanda linhliziyo, \n" +
                "Ini pachangu neupenyu hwangu, nematambudziko \n" +
                "angu ose ndichashingairira kuda mwoyo uyu\n\n" +
                "B: Nginikela kuyo, lemisebenzi yami, zami zonke \n" +
                "– ngizakhuthalela ngizakhuthaleli ukuyithanda \n" +
                "linhliziyo, Ndinopira kwauri namabasa angu ose, \n" +
                "ndichashingairira ndichashingairira \n" +
                "kuda mwoyo musande\n\n" +
                "Madetembo:\n\n" +
                "1. Lokuyidumisa kokuphela ngesikhathi esizayo \n" +
                "Kuurumbidza zvisingaperi panguva inotevera\n\n" +
                "2. Konke engikwenzayo ngikwenze ngenxa yokungithanda kwayo \n" +
                "Zvose zvandinoita ndichazviita pamusana pokuda kwawo\n\n" +
                "3. Ngilahle okungayicunula linhliziyo engcwele – Amen (x2)\n" +
                "Ndicharasa zvose zvingangogumburisa Mwoyo Musande – Amen (x2)\n";


        // Every span is EXCLUSIVE_EXCLUSIVE, so text inserted at its edges would stay unstyled;
        // the builder is not edited after these calls.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold stops at 36, the end of the 12-char "Enhliziyweni", which follows "443. Mina
        // Ngiyazinikela " (24 chars).
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 39..49 is "N. Ndhlovu", past the space, en dash and space at 36..38.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 49, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 532 starts "Madetembo:", and the 12 chars cover it and its two newlines. The offset
        // depends on every character of the twelve lines above, so recount it after any edit
        // there.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 532, 544, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press now opens the menu from onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates into the menu passed in, using the host activity's MenuInflater.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn){
            // Passes the stored String rather than the TextView's text, so none of the spans
            // travel with it.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while registered, between onResume and onPause, so requireContext has an
        // attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // The listener was off while paused, so this call is the only way settings changed then
        // reach the page.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Without this, preference edits would keep reaching a page that is no longer resumed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
