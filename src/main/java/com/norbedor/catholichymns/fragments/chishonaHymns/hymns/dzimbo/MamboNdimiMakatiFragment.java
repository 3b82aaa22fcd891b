/*
 * Shows one Shona hymn as styled, scrollable text and lets the reader copy or share it from a
 * long-press menu. onCreateView builds the page from a fixed lyrics string, marks the title,
 * composer credit and verse heading with spans at hard-coded character offsets, and keeps the
 * inflated root and the raw string in fields. Those fields feed the later callbacks: the
 * context-menu handler passes the plain string to the copy and share helpers, while onResume and
 * the preference listener hand the root to the appearance helper. The listener is added in
 * onResume and removed in onPause, so live appearance changes reach the page only while it is in
 * the foreground.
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

/**
 * The fragment is its own preference listener, so the instance passed to register and unregister
 * in onResume and onPause is the same object.
 */
public class MamboNdimiMakatiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView and used by the appearance helper calls,
     * which run later in the lifecycle.
     */
    private View view;
    /**
     * Unstyled lyrics, kept apart from the spanned copy so copy and share work with plain
     * characters.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Text block rules shape this string: the common indentation is stripped, whitespace-only
        // lines become empty, each \s keeps a trailing space that would otherwise be removed, and
        // the closing delimiter on its own line leaves a final newline. Every span offset below
        // counts characters in this exact string, so any edit to the lyrics means recounting them.
        hymnLyrics =
                """
                        321. Mambo Ndimi Makati – Rev. T. Dorvanesse
                        
                        M: Mambo ndimi makati
                        
                        V: All: Umambo hwedenga,
                        uMambo ndohwepwere Mambo
                        
                        Madetembo:
                        
                        1. Umambo hwedenga hwakamisirwa pwere,
                        ngavauye kwandiri
                        
                        2. Tauya navo Mambo ndivava vatakabata,\s
                        vagamuchirei nhasi vave venyu nguva dzose
                        
                        3. Garai navo Tenzi muvachengete vose,
                        kuipa kwapasi kusanyonganise
                        
                        4. Mutichengetewo isu mumugariro wedu uyu,
                        musavarasikise vaduku venyu ava.
                        
                        5. Imba yaMwari yakavakwa paruware
                        rusingazunguziki,\s
                        ndosaka yakasimba kwazvo.
                        """;

        //Format our text to make it more readable
        SpannableStringBuilder textFormatter = new SpannableStringBuilder(hymnLyrics);

        //Bold the title and italicize the composer, increase the heading size
        textFormatter.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The bold span ends at 23, just after "Makati"; offsets 23 to 25 hold the space, dash and
        // space, so the credit runs from 26 to 44, the length of the first line. setSpan throws
        // IndexOutOfBoundsException if an end passes the string length, so shortening the lyrics
        // without updating these numbers crashes the page.
        textFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 26, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This span overlaps both style spans and each applies on its own, so the whole title line
        // grows by 30% while keeping its bold or italic. The heading span that follows starts at
        // 120, where "Madetembo:" begins after seven earlier lines.
        textFormatter.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicize the verses heading
        textFormatter.setSpan(new StyleSpan(Typeface.ITALIC), 120, 131, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Apply new text format
        hymnLyricsTv.setText(textFormatter);

        //Enable scrolling text view
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        //Add a context menu
        registerForContextMenu(hymnLyricsTv);

        // The same object is also held in the field, which is how the lifecycle callbacks below
        // reach it.
        return view;
    }

    /**
     * Runs each time the registered TextView is long-pressed; the menu resource is inflated into
     * the empty menu the system supplies for that press.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //Use hymns context menu
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Both known items return true to mark the selection as consumed; any other id falls through
     * to the superclass so other handlers can receive it.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        //handle copy or share options clicks
        if (item.getItemId() == R.id.copy_hymn) {
            // Uses the plain field rather than the TextView content, so the copied text carries no
            // spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Receives each change to the default preferences while registered, together with the changed
     * key; the helper uses the key to decide what to update on the stored view. Because the
     * listener is removed in onPause, calls arrive only while the fragment is resumed, when
     * requireContext has a context to return.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //Let the helper class apply the changed appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring on every resume re-reads the current settings, which picks up changes made while
     * the page was paused and not listening.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Listen for screen appearance changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //Change theme of current page to match selected theme
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Mirrors onResume on the same default preferences, so the same listener object is removed and
     * a paused page gets no further callbacks.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Stop listening for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
