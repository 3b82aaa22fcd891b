/*
 * Displays a single Shona hymn with a bold, enlarged title line and bold chorus, scrollable inside
 * one TextView, and offers copy and share from a long-press menu. onCreateView fills hymnLyrics
 * and view, which later callbacks depend on. Copy and share use the unstyled String. Appearance
 * comes from ScreenAppearanceHelper, driven by a preference listener that lives only between
 * onResume and onPause, with onResume also calling the restore step.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariBabaNdigoneseiKukundaFragment  extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener  {

    /**
     * Inflated root, set in onCreateView and handed to the appearance helper later.
     */
    private View view;
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Hymn lyrics.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below count chars in this exact string, newlines included; editing a word
        // before a span moves its target.
        hymnLyrics = "541. Mwari Baba Ndigonesei Kukunda – A. Samplewriter" + "\n\n"
                + "M: Mwari Baba ndigonesei" + "\n\n"
                + "V: All: Ndigonesei kukunda kuzvikudza " + "\n"
                + "kwangu mumwoyo mangu ndinoziva" + "\n"
                + "kuti ndinoruta Mwari ndigonesei " + "\n"
                + "kukunda kuzvifunga" + "\n\n"
                + "Madetembo:" + "\n\n"
                + "1. Handitendi vamwe kana ndabatsirwa navo " + "\n\n"
                + "2. Ndinoda kuti zvinhu zvose ndezvangu" + "\n\n"
                + "3. Ndinoda kuti vamwe vandibatsire" + "\n\n"
                + "4. Ndinokumbira kuna vamwe kupfuura zvandinovapa " + "\n\n"
                + "Chorus:" + "\n\n"
                + "All: Ndibatsiriewo kuti ndizvininipise uye " + "\n"
                + "kuti ndifunge vamwe nokuyamura vamwe" + "\n";
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // '541. ' (5) + 'Mwari Baba ' (11) + 'Ndigonesei ' (11) + 'Kukunda' (7) = 34, so the bold
        // stops at the end of the title.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 37 = 34 + the three chars of ' – '; the italic covers the rest of the first line, up to
        // 52.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the entire first line to 1.3 times the base size, on top of its bold and italic
        // parts.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bolds 'Madetembo:', which starts exactly at 203, plus the two line breaks after it, up
        // to 215.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 203, 215, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the break after verse 4 (384) and ends at 476, the string's full length, so
        // the Chorus heading and both chorus lines are bold.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 384, 476, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press now opens the menu filled by onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            // Shares plain text only; the spans stay on the builder.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every change to the helper together with the view inflated in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register OnSharedPreferenceChangeListener.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restore user preferred app appearance.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregister OnSharedPreferenceChangeListener.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balances the register call in onResume, so no callbacks reach the fragment while it is
        // paused or after it is gone.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
