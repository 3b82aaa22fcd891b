/*
 * Shows hymn 349 as scrollable text with a styled heading, an italic verse label and an italic
 * chorus block, and offers copy and share through a context menu. onCreateView builds the spans
 * from the lyrics literal and saves that literal and the root view in fields for later callbacks.
 * The long-press menu sends the saved plain text to Common. ScreenAppearanceHelper gets the root
 * view on each resume, and on each default-preference change while the listener registered in
 * onResume is active. onPause removes the listener again.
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
import android.view.MenuInflater;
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

public class MamboTinokumbiraMutipewoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Unstyled lyrics used by the copy and share actions; null until the view has been created.
     */
    private String hymnLyrics;
    /**
     * Kept so that both appearance hooks can pass the whole page to ScreenAppearanceHelper.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The last span below ends at this string's full length, 650 chars, so edits here must
        // keep every offset within that length.
        hymnLyrics = "349. Mambo Tinokumbira Mutipewo – S. Mubaiwa\n" +
                "\n" +
                "M: Mambo tinokumbira mutipewo chipo-o\n" +
                "\n" +
                "V: All: Mambo tinokumbira kuti mutipewo \n" +
                "chipo chokutaura zvinokufadzai zvoga \n" +
                "imi makatuma pasi shoko renyu anova \n" +
                "ndiye mwanakomana wenyu Yesu Kristo-o\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ngakuve kwezvirokwazvo nokuti imi \n" +
                "muri zvirokwazvo\n" +
                "\n" +
                "2. Ngakuve kuzere nechipo nokuti muri \n" +
                "runako nechido\n" +
                "\n" +
                "3. Tinoda kuzadzisa manzwi akataurwa \n" +
                "naJemisi mupostori\n" +
                "\n" +
                "4. Munhu asingakanganisi mukutaura kwake \n" +
                "ndiye munhu ane hunhu huzere-e \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Itai kuti timutevedzere mukutaura \n" +
                "kwake kutaura kwake kwezvirokwazvo-o\n" +
                "\n" +
                "B: Itai kuti timutevedzere mukutaura \n" +
                "kwake – kwake kwezvirokwazvo\n" +
                "";

        SpannableStringBuilder hymnStyles = new SpannableStringBuilder(hymnLyrics);
        // 0 to 31 is "349. Mambo Tinokumbira Mutipewo": 5 + 6 + 12 + 8 chars.
        hymnStyles.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The author "S. Mubaiwa" is 10 chars, running from 34 to 44, past the 3-char separator.
        hymnStyles.setSpan(new StyleSpan(Typeface.ITALIC), 34, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full first line by 1.3, including both styled parts.
        hymnStyles.setSpan(new RelativeSizeSpan(1.3F), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lines before the verses end at 239, so the italic starts on the line break before
        // "Madetembo:" and ends right after its own break.
        hymnStyles.setSpan(new StyleSpan(Typeface.ITALIC), 239, 251, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 495, the blank line before "Chorus:", and runs to 650, the end of the text; a
        // shorter string would make setSpan throw IndexOutOfBoundsException.
        hymnStyles.setSpan(new StyleSpan(Typeface.ITALIC), 495, 650, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(hymnStyles);
        // Lets the lyrics scroll within the TextView when they overflow it.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Ties the lyrics view to the context menu callbacks.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // The inflated items include the copy_hymn and share_hymn ids matched in
        // onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // The clipboard receives the plain string, without spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        if (item.getItemId() == R.id.share_hymn) {
            // Shares the same plain text.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Returns the base result for any other item.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called with each changed key only while this page is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here and removal in onPause keep exactly one active subscription per
        // resumed page.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies saved settings again on resume, since the listener missed any changes made while
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the preference callbacks once the page is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
