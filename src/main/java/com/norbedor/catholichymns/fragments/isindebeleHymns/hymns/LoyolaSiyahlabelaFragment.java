/*
 * Shows hymn 526 as a scrollable page with a bold, enlarged title and italic bracketed names, and
 * lets a long press copy or share the lyrics. onCreateView inflates the shared hymn layout, wraps
 * the lyric string in a SpannableStringBuilder styled at fixed character offsets, and registers
 * the text view for a context menu. The menu's copy and share items pass the plain lyric string to
 * Common. Between onResume and onPause the fragment listens to the default SharedPreferences, so
 * appearance changes reach the stored view at once, and onResume also reapplies the saved
 * appearance.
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
import android.view.MenuInflater;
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

public class LoyolaSiyahlabelaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept from onCreateView so the preference callback and onResume can restyle the
     * page; it stays null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyric text set in onCreateView; copy and share read this String rather than the span
     * builder, so they get the words without any styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below indexes into this exact string, so any edit to the text means
        // recounting them.
        hymnLyrics = "526. Loyola Siyahlabela\n\n1. Loyola (Phetro Klauer, Fransisi) \nsiyahlabela, udumo lwakho kithi nje:\nwenake (Ignasiyo) baba omnandi,\nwemukel’ingoma yethu. \n\n2. UyiNkos’eyayilwel’izizwe, \nwehlul’abafo bakho; \nwabuya waba ngokaMdali, \nwehlul’abadiyabholi. \n\n3. Bonake, wayevus’abanye, \nyena waphelekezela nje, esithi:\nLimlandel’uJesu, \nliqed’impi kaSathane. \n\n4. Ngabakho abaJesuita, \nbahamb’ezizweni zonke,\nbafela ukukholwa kwabo, \nbafakaz’uNkulunkulu.";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 23 is the title "526. Loyola Siyahlabela" (4 + 1 + 6 + 1 + 11 characters); the same
        // range gets the 1.3x size span below.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title, the line breaks at 23 and 24, then "1. " and "Loyola " put the opening
        // bracket at 35, so 35 to 60 italicises the 25-character bracketed names in verse 1.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 60, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 106 to 116 is the 10-character bracketed name on the third line of verse 1; an end
        // offset past the text length makes setSpan throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 106, 116, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3F), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own content by dragging, inside the inflated layout.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now triggers onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }

    /**
     * Fills the long-press menu from the floating_context_menu resource, whose copy_hymn and
     * share_hymn items are handled in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,
                                    @NonNull View v,
                                    @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returning true marks the item as consumed; any other id goes to the superclass, which by
     * default returns false so other handlers can see it.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Runs only while registered, between onResume and onPause, so the fragment is attached and
     * requireContext() does not throw; the changed key is passed to the helper with the stored
     * view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registering here and unregistering in onPause limits callbacks to the time the page is
     * active; restoring afterwards applies any settings changed while it was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes this listener from the same default SharedPreferences so no change callbacks arrive
     * once the page is no longer active.
     */
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
