/*
 * Builds a scrollable page for one Shona hymn, styling the number, title and credit line, and
 * offers copy and share of the plain lyrics from a long-press menu. The lyrics and the inflated
 * root view are stored in fields during onCreateView, because the context-menu handler and the
 * preference callbacks use them afterwards. Appearance is restored on each onResume, and
 * preference changes are applied only while the fragment is resumed, since the listener is added
 * in onResume and removed in onPause.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwoyoMunyoroMwoyoWaYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and passed to the appearance helper; null before the view is created.
     */
    private View view;
    /**
     * Read by onContextItemSelected, so it must be assigned before a long-press can happen, which
     * onCreateView guarantees.
     */
    private String hymnLyrics;

    public MwoyoMunyoroMwoyoWaYesuFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Passing false leaves attaching the view to the container to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymns = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span index below counts characters from the start of this string, so a changed
        // line above a span moves its target text.
        hymnLyrics = "667. Mwoyo Munyoro Mwoyo WaYesu – P. Ndlovu\n" +
                "\n" +
                "M: Mwoyo munyoro mwoyo waYesu\n" +
                "\n" +
                "V: S/A: Musandirasewo narinhi, \n" +
                "mundibatsirewo ndinovinga imi \n" +
                "ndinomanikidzwa nokufurirwa \n" +
                "nasatani mwoyo waYesu ndibatsireiwo\n" +
                "\n" +
                "B: --- Musandirasewo narinhi, \n" +
                "mundibatsirewo ndinovinga imi \n" +
                "ndinomanikidzwa nokufurirwa \n" +
                "nasatani mwoyo waYesu ndibatsireiwo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Moyo waYesu tarisai ndinomanikidzwa \n" +
                "\n" +
                "2. Nokufurirwa nasatani kazhinjika\n" +
                "\n" +
                "3. Yesu ndinochema mhosva dzandinodzipara \n" +
                "\n" +
                "4. Yesu ndinodzirwarira handichapamhidza\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "667. " takes 5 characters and "Mwoyo Munyoro Mwoyo WaYesu" 26 more, so bold covers 0 to
        // 31; the spaced dash spans 31 to 34, the credit is italic from 34 to 43, and the enlarged
        // text covers 0 to 43.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This single later italic range relies on the same counting and has to be redone if any
        // earlier text changes.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 332, 344, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymns.setText(spannableStringBuilder);
        // Scrolling is handled inside the TextView itself.
        hymns.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long-press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymns);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share receive the plain string, not the spanned text; unknown ids go to the
        // superclass so other handlers can still act.
        if (item.getItemId() == R.id.copy_hymn ) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards each changed key with the stored view to the helper; called only between
        // onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listener registration sits in onResume so it mirrors the removal in onPause; view is
        // already set here because onCreateView precedes onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the listener keeps preference changes from reaching this fragment while it is
        // not in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
