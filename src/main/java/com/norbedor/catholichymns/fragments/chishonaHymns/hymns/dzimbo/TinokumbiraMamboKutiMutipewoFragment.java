/*
 * Displays hymn 955, which has verses but no chorus, as scrolling styled text and lets a long
 * press copy or share the plain lyrics. Styling is added only to the on-screen builder; hymnLyrics
 * stays unstyled for the menu. Preference changes restyle the page through the helper while the
 * fragment is resumed, and the saved look is reapplied each time it resumes.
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

public class TinokumbiraMamboKutiMutipewoFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    /**
     * Kept as a field because onContextItemSelected runs long after onCreateView and needs the
     * text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                                    Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnReferenceAndTitle = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets assume this text verbatim; the heading span ends at 233, so edits
        // before that point move every range.
        hymnLyrics =
                "955. Tinokumbira Mambo Kuti Mutipewo – L. M. Dambwa" + "\n" +
                "\n" +
                "M: Tinokumbirawo Mambo kuti mutipewo" + "\n" +
                "\n" +
                "V: All: tinokumbira chipo chokutaura " + "\n" +
                "zvinokufadzai zvoga – imi makatumira " + "\n" +
                "pasi shoko renyu anova ndiye mwanakomana " + "\n" +
                "Yesu Kristo" + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Itai kuti timuvetedzere mukutaura kwedu" + "\n" +
                "\n" +
                "2. Ngakuve kwezviro kwazvo, " + "\n" +
                "nokutiimi muri zviro kwazvo " + "\n" +
                "\n" +
                "3. Ngakuve kuzere nechidoo nokuti " + "\n" +
                "imi muri runako nechido " + "\n" +
                "\n" +
                "4. Munhu asingakanganisi mukutaura " + "\n" +
                "ndiye ano unhu huzere" + "\n";

        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // 0 to 36 covers "955. " (5 characters) plus the 31-character title.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts three characters past the title to skip " – " and runs 12 characters of credit to
        // 51, the first newline.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 39, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the full first line, 0 to 51, by a factor of 1.3.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 221 to 233: the blank line, "Madetembo:" at 222 and its newline; with no chorus, this is
        // the last span.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 221, 233, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnReferenceAndTitle.setText(builder);

        // Scrolling is handled by the text view itself when the lyrics exceed its height.
        hymnReferenceAndTitle.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnReferenceAndTitle);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both actions read hymnLyrics, not the builder, so what is copied or shared has no bold
        // or italic.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // The key names the preference that changed; the helper receives it together with this
        // page's root view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes the onResume registration, so no preference callbacks arrive while the page is
        // not in the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
