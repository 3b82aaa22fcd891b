/*
 * Shows hymn 1065 as styled, scrollable lyrics and handles copy and share from a long-press menu.
 * onCreateView keeps the plain text in hymnLyrics and the layout root in view, then applies spans
 * at fixed character offsets before handing a styled copy to the TextView. Preference changes
 * reach ScreenAppearanceHelper with that root only while the fragment is resumed, and onResume
 * reapplies the saved look so settings changed while paused still take effect.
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

public class VakakomborerwaVaneNzaraNenyotaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Layout root saved for the appearance helper calls made in later lifecycle callbacks.
     */
    private View view;

    /**
     * Plain lyrics; the styled builder is a separate copy, so copy and share send text without
     * spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The offsets below depend on every character here, including the blank lines and the
        // "---" marks.
        hymnLyrics = "1065. Vakakomborerwa Vane Nzara Nenyota – P. Ruzvidzo\n\n" +

                "M: Vakakomborerwa vane" +
                " \nnzara --- yoururami\n\n" +

                "V: All: Vane nzara nenyota " +
                "\n--- vachazogutiswa\n\n" +

                "M: Vane nzara --- yoururami\n\n" +

                "V: All: Vane nzara nenyota " +
                "\n--- vachazogutiswa\n\n" +

                "Madetembo:\n\n" +

                "1. Mambo Yesu achauya\n\n" +

                "2. Kuzosika denga idzva\n\n" +

                "3. Nyika yakanaka\n\n" +

                "4. Simukai nesimba renyu\n\n" +

                "5. Muuye kuzotinunura\n\n" +

                "Chorus:\n\n" +

                "All: Vakakomborerwa havo " +
                "\n--- ne-nyota yoururami \n\n" +
                "M: --- Vane nzara\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Title in bold, the rest of the heading and marked sections in italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the 39-character title and the three characters of " – ", the 11-character "P.
        // Ruzvidzo" runs from 42 to 52, hence the end of 53.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 42, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The larger size spans the full heading line and stops at the newline after the author.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 53, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting through the lyrics, index 224 is the newline before "Madetembo:", so 224..236
        // takes that newline, the heading and the newline after it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 224, 236, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The full string is 431 characters and "Chorus:" starts at 353, so 352..430 runs from the
        // newline before the chorus heading through "Vane nzara", leaving out only the final
        // newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 352, 430, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHymn.setText(spannableStringBuilder);

        // Touch scrolling for lyrics taller than the view.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());

        // Long presses on the lyrics now build the menu in onCreateContextMenu.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Supplies the copy and share items that onContextItemSelected looks for.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both use the plain hymnLyrics and return true to consume the click; other
        // ids go to the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while resumed, because that is the window in which the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening is limited to the resumed state by pairing this with the unregister in
        // onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored appearance on every resume, covering changes made while this page was
        // not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the registration from onResume so paused fragments stop receiving preference
        // changes.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
