/*
 * Shows hymn 131 as scrollable text with a bold, enlarged title, an italic chorus and an italic
 * credit, and lets a long press copy or share the lyrics. onCreateView applies spans at fixed
 * character offsets, stores the root view and the plain lyrics, and registers the text view for
 * the context menu. While resumed the fragment listens to the default shared preferences,
 * forwarding each change with the stored view to ScreenAppearanceHelper, and onResume first
 * restores the saved appearance.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

public class BabaSomandlaUnguMenziWethuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Unstyled lyrics that copy and share send out; set only in onCreateView.
     */
    private String hymnLyrics;

    /**
     * Root view kept from inflation so that appearance changes can be applied to it later.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textViewLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "131. Baba Somandla UnguMenzi Wethu (72)\n\n1. Baba Somandla unguMenzi wethu,\nwasidala ngamandla akho.\n\nChorus: Si, siyabonga Nkosi,\nSi, siyabonga Baba, uthando \nlwakho.   (2x)\n\n2. Wasithumela iNdodana yakho,\nyasihlenga ngeGazi layo.\n\n3. Uthand’olunje luyamangalisa,\nlokub’umuntu azidele.\n\n4. UMoya wakho uyasingcwelisa,\nwamthumela kwabakholwayo.\n\n5. Ngakho makholwa bongani uMdali,\nngomusa wakh’omkhulu kithi.\n\nP. Mthombeni";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 39 is the full title "131. Baba Somandla UnguMenzi Wethu (72)": 4 + 1 + 4 + 1 + 8 +
        // 1 + 9 + 1 + 5 + 1 + 4 characters.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Traced: the title ends at 39, two newlines follow, verse 1 runs from 41 to 100, and a
        // blank line puts "Chorus:" at 101. The chorus lines start at 101, 130 and 159, and
        // "lwakho.   (2x)" plus its newline ends at 174, so 175 takes in the whole chorus. Editing
        // verse 1 or the title shifts both numbers.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 101, 175, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 12 characters are exactly the credit "P. Mthombeni".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 12 , spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textViewLyrics.setText(spannableStringBuilder);
        textViewLyrics.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu inflated in onCreateContextMenu.
        registerForContextMenu(textViewLyrics);
        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * A true result tells the framework the copy or share click was handled; other ids go to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn)
        {

            // Copy hymn to clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        }else if(item.getItemId() == R.id.share_hymn)
        {

            // Share hymn.
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Called for each changed preference key while registered; ScreenAppearanceHelper applies only
     * what that key governs to the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Reapplying the saved appearance after registering covers any preference changes made while
     * the fragment was paused and not listening.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Register OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Restore shared preferences.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Ends the listening begun in onResume, so no preference callback reaches the fragment once it
     * is paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Unregister OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
