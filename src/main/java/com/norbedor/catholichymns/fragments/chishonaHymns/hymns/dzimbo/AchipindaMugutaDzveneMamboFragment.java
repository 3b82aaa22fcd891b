/*
 * Shows one hymn's fixed lyrics in a styled, scrollable TextView and lets a long press copy or
 * share the plain text. onCreateView builds the styled text and keeps the root view and the raw
 * lyrics in fields. The preference callback and onResume later pass that same root view to
 * ScreenAppearanceHelper. The preference listener exists only between onResume and onPause, so
 * appearance changes reach the page only while it is in the foreground.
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

public class AchipindaMugutaDzveneMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics, kept apart from the spans so that copy and share send plain text. Null
     * until onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the appearance helper calls can reach it after
     * creation.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters in this exact string, with the dash as one
        // character. Any edit before an offset shifts what that span styles.
        hymnLyrics = "4. Achipinda Muguta Dzvene Mambo – S. Leboho\n\n" +
                            "M: Achipinda muguta dzvene Mambo wedu. \n\n" +
                            "V: S: Vana vakamuimbira Hosana, kumusorosoro, \n" +
                            "Mambo wedu achipinda muguta dzvene. \n\n" +
                            "B: Vakamuimbira vachiti, Hosana, kumusorosoro, \n" +
                            "Mambo wedu achipinda muguta dzvene. \n\n" +
                            "Madetembo:\n\n" +
                            "1. Vakaparidza kumuka kwakazoita Kristo.\n\n" +
                            "2. Vaina masanzu emirara.\n\n" +
                            "3. Vakanzwa kuti Yesu wouya kuYerusarema.\n\n" +
                            "Chorus:\n\n" +
                            "All: Vana vakamuimbira, \n" +
                            "Mambo wedu achipinda muguta dzvene.\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Offsets 0–32 cover "4. Achipinda Muguta Dzvene Mambo", the number and the title.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 35–45 starts just after the " – " separator and takes in "S. Leboho" plus the newline
        // after it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 35,
                45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line, 0–45, so the title and the credit share one size while
        // keeping their own bold and italic styles.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0,
                45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 258–268 is exactly the ten characters "Madetembo:".
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 258,
                268, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 380–451 runs from the blank line after verse 3 through the last chorus line, ending
        // before the final newline.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 380,
                451, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);

        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Runs only while the page is resumed, because the listener is registered in onResume and
        // removed in onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn){

            // Uses hymnLyrics rather than the builder, so no span formatting goes to the clipboard
            // or the share target.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if(item.getItemId() == R.id.share_hymn){

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other item falls through to the default handling, and its result is returned.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Runs after registration on every resume. The listener is off while paused, so a setting
        // changed then reaches this page only through this call.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume. Without it, the listener would stay attached
        // after the page leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
