/*
 * Turns one hymn into a styled, scrollable page whose title, composer and two headings are marked
 * with spans at literal character offsets. The unstyled lyrics string is also kept for the
 * long-press menu's copy and share actions. onCreateView must run first, because it sets the view
 * and lyrics fields that the later callbacks use. Appearance is restored on each resume, and a
 * default-preferences listener registered in onResume and removed in onPause applies changes while
 * the page is visible.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class NdimiKristoMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics read by the copy and share branches; set in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Inflated root, stored for the two ScreenAppearanceHelper calls.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The setSpan calls below count chars from the start of this literal, so they must be
        // updated whenever earlier text changes.
        hymnLyrics = "711. Ndimi Kristo Mambo – L. Hakireni\n" +
                "\n"+
                "M: Ndimi Kristo Mambo\n" +
                "\n" +
                "V: All: Ndimi mununuri Kristo Mambo makatiponesa " + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Ndimi Kristo, mwanakomana waMwari mupenyu" + "\n" +
                "\n" +
                "2. Ndimi inzwi akava munhu, akagara nesu"  + "\n" +
                "\n" +
                "3. Ndimizve mwanakomana mumwe chete waBaba \n" +
                "\n" +
                "4. Mambo chaiye wakafa, akamuka kuvafi"  + "\n" +
                "\n" +
                "5. Ndimi Kristo agree kurudyi rwaMwari Baba" + "\n" +
                "\n" +
                "6. Mwana waMwari wakangoenzanawo naMwari \n" +
                "\n" +
                "7. Ndimi nzira, ndimi zvirikwazvo, ndimi rupenyu \n" +
                "\n" +
                "8. Makapiwa simba rose rokutonga naMwari" + "\n" +
                "\n" +
                "9. Ndimi Yesu Kristo, mufudzi wedu wakanaka" + "\n" +
                "\n" +
                "10. Makatifira mukanunura vanhu vose " + "\n" +
                "\n" +
                "Chorus:" + "\n" +
                "\n" +
                "All: Kristo Mambo, ndimi makatiponesa" + "\n";

        SpannableStringBuilder sb = new  SpannableStringBuilder(hymnLyrics);
        // "711. Ndimi Kristo Mambo" is 23 chars, hence bold 0 to 23; skipping " – " at 23 to 25,
        // "L. Hakireni" has 11 chars, giving italic 26 to 37.
        sb.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 26, 37, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Spans the whole heading line except its newline at 37, so the dash between the two
        // styled parts is enlarged too.
        sb.setSpan(new RelativeSizeSpan(1.3f), 0, 37, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Twelve chars including "Madetembo:" and the line breaks around it; the next span covers
        // a range near the end, around the Chorus lines.
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 112, 124, SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.ITALIC), 562, 609, SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(sb);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics; without it onCreateContextMenu is never
        // called for this view.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    /**
     * Inflates the shared menu resource on each long press; its ids must match those tested in
     * onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true only for copy and share; anything else falls through to the superclass default
     * of false.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }

        else if(item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Active only while registered, from onResume until onPause.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Reapplies saved appearance first, since changes made while paused produced no callbacks.
     */
    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Mirrors the registration in onResume using the same default preferences.
     */
    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
