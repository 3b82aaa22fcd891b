/*
 * Presents a Shona hymn of adoration as formatted, scrollable text whose long-press menu copies or
 * shares the lyrics. The lyrics string and root view are saved during onCreateView. The menu
 * callbacks read the string, and ScreenAppearanceHelper restyles the view on resume and whenever a
 * default preference changes. The listener is attached in onResume and detached in onPause.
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

public class TinopfugamiraYesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled text handed to the copy and share helpers.
     */
    private String hymnLyrics;
    /**
     * Page root passed to the appearance helper; null until onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment framework places the returned view into the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        //get a reference to the TextView
        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //the span offsets below are character positions within this string
        hymnLyrics = "966. Tinopfugamira Yesu – A. Nyika\n" +
                "\n" +
                "M: Tinopfugamira Yesu\n" +
                "\n" +
                "V: All: Ndimi Mwari naMambo...\n" +
                "\n" +
                "M: Tinopfugamira Yesu...\n" +
                "\n" +
                "V: All: Ndimi Mambo Alleluya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tarirai Ishe naMambo anouya \n" +
                "nokukunda noumambo\n" +
                "\n" +
                "2. Nokuti zvose zviri kudenga \n" +
                "nezviri pasi ndezvenyu\n" +
                "\n" +
                "3. Ukuru ndohwenyu nembiri munobata \n" +
                "umambo pamusoro pazvose \n" +
                "\n" +
                "4. Makakudzwa muri pamusoro pezvose, \n" +
                "paruoko rwenyu pane samba noumambo \n" +
                "\n" +
                "5. Zvisimudzei imi makonhi Mambo \n" +
                "wembiri agopinda\n" +
                "\n" +
                "6. Ndiani iye Mambo wembiri, \n" +
                "ndiye Mwari ane simba noumhare\n" +
                "\n";
        //bold the title, italicize the author and the section heading, and scale up the header
        SpannableStringBuilder spannableWithMultipleSpans = new SpannableStringBuilder(hymnLyrics);
        // "966. Tinopfugamira Yesu" is 5 + 13 + 1 + 4 = 23 characters, so 0 to 23 covers the title
        // with an exclusive end.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The space, en dash and space take 23 to 25, leaving "A. Nyika" at 26 to 33 and an end of
        // 34.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.ITALIC), 26, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size increase spans title and author, matching the bold and italic ranges.
        spannableWithMultipleSpans.setSpan(new RelativeSizeSpan(1.3f), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the V line ending at 145, the newline at 146 and "Madetembo:" at 147 to 156 fall
        // inside 146 to 158. With no chorus in this text, this is the last span.
        spannableWithMultipleSpans.setSpan(new StyleSpan(Typeface.ITALIC), 146, 158, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyricsContainer.setText(spannableWithMultipleSpans);
        //make the TextView scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        //register context menu for textView
        registerForContextMenu(lyricsContainer);
        return view;
    }

    //the following two methods handle the copy and share functions for each hymn
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Triggered by a long-press on the registered lyrics view; it supplies the copy and share
        // items.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both recognised items return true so the selection counts as handled.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Anything else goes to the default, which does not consume it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The helper receives the changed key and restyles the stored page root accordingly.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        //handle changes in preferences for each of the hymns
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore page appearance as per preferences set by the user
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
