/*
 * Shows one hymn as styled, scrollable text and offers copy and share actions on long-press.
 * onCreateView builds the styled text and stores the plain lyrics and the root view in fields. The
 * context-menu callbacks read the lyrics field, and the preference callbacks pass the root view to
 * ScreenAppearanceHelper. The listener is attached only between onResume and onPause, so onResume
 * also restores the saved appearance to catch changes made while it was detached.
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

public class MariaTinoimbiraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain lyrics without spans, set in onCreateView and read by the copy and share actions; null
     * until the view has been created.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so onResume and the preference callback can hand it to
     * ScreenAppearanceHelper.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView layout = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "416. Maria Tinoimbira – Sr. Anna Benedicta Kowalska (LCBL)\n\nPart 1: \n\nM: S: Maria tinoimbira\n\nV: All: O Are-eruuya\n\nM: S: Yesu Kristo mwana wenyu\n\nV: All: O Are-eruuya, \nAngere wauya, wabisa dombo gu-u-ru \nTimuimbire, timunamate\nAre-eruuya, Areruuya, \nAreruuya, Areruuya\n\nPart 2: \n\nM: S: Yesu Kristo wamuka \n\nV: All: O Are-eruuya \n\nM: S: Watokurira rufu\n\nV: All: O Are-eruuya, \nOna vasemi vake, vanowira pasii \nTimuimbire, timunamate\nAre-eruuya, Areruuya, \nAreruuya, Areruuya\n\nPart 3: \n\nM: S: Maria rega kuchema\n\nV: All: O Are-eruuya\n\nM: S: Itai nomwoyo muchena \n\nV: All: O Are-eruuya,\nYesu Kristo warega kurwadziwa \nTimuimbire, timunamate\nAre-eruuya, Areruuya, \nAreruuya, Areruuya\n";
        // Spans index this builder by character offset, so every number below depends on the exact
        // text above; editing the lyrics means recounting, and an end past the text length makes
        // setSpan throw.
        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // 0–21 is the number and title: "416." gives 4, the space 5, "Maria" 10, the space 11,
        // "Tinoimbira" 21.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skips 21–23 (space, dash, space) and italicises the 34-character credit, so 24 + 34 =
        // 58.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 24, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading, title and credit together, to 1.3 times the base size.
        text.setSpan(new RelativeSizeSpan(1.3f), 0, 58, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 59, the second newline after the heading, and runs through the colon of the
        // first part label; the next two calls are further italic runs at fixed offsets.
        text.setSpan(new StyleSpan(Typeface.ITALIC), 59, 67, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.ITALIC), 270, 279, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new StyleSpan(Typeface.ITALIC), 475, 484, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        layout.setText(text);

        // Lets the TextView scroll its own content by touch when the lyrics are taller than the
        // view.
        layout.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long-press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(layout);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the copy and share items whose ids onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // Both actions pass the unstyled string, so the copied or shared text carries none of the
        // spans.
        if (id == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (id == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Unknown ids fall through to the default handling, which reports the item as not
        // consumed.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so only a resumed fragment reacts to preference
        // edits.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance each time the page returns, covering edits made while
        // detached.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregisters this same instance from the default preferences used in onResume, so the
        // pair matches.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
