/*
 * Presents a short hymn with a verse list as styled, scrollable text and lets the reader copy or
 * share it from a long-press menu. onCreateView builds the lyrics, stores the plain string and the
 * inflated root in fields, and applies bold, italic and size spans at fixed offsets. The resume
 * and pause callbacks add and remove the preference listener that keeps the page's appearance in
 * step with the saved settings.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

/**
 * A simple {@link Fragment} subclass.
 */
public class KutendaKuburitswaMunjodziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics used by the copy and share items; it is null until onCreateView has run.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, used by the appearance helper in onResume and in the preference
     * callback.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are counted against this exact text, so any wording change before
        // a styled range moves that range.
        hymnLyrics = "233. Kutenda Kuburitswa Munjodzi – Sr Lioba Gana (LCBL)\n\n" +
                "M: Kutenda kuburitswa munjodzi\n\n" +
                "V: All: Baba ndinotenda mandiburitsa\n" +
                "munjodzi, ndinoziva ndakakutadzirai\n" +
                "kazhinji, ndinokodzera kurangwa asi\n" +
                "imi hamutsividzi\n\n" +
                "Madetembo:\n\n" +
                "1. Kundiburitsa kwenyu munjodzi\n" +
                "ngakundifundise kuregerera\n\n" +
                "2. Kuregerera nokukanganirwa vamwe\n\n" +
                "3. Vamwe vangu Mwari mune tsitsi,\n" +
                "ndipeiwo mwoyo munyoro\n";

        // Adding bold, italic and larger font size features to text
        final Spannable hymnLyricsSpan = new SpannableStringBuilder(hymnLyrics);

        // Worked offsets: "233. " is 5 characters, then "Kutenda" 7, a space, "Kuburitswa" 10, a
        // space and "Munjodzi" 8, ending the bold title at the exclusive index 32. The " – "
        // separator takes 32 to 34, and the 20-character composer text starts at 35 and ends at
        // 55.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_POINT_MARK); // title (+ number) text
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 35, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // composer
        // The size span stretches to 55 so that the title and the composer grow together.
        hymnLyricsSpan.setSpan(new RelativeSizeSpan(1.3f), 0, 55, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // title + composer
        // Worked offsets: the lines before the heading end at 214, where the blank line's two
        // newlines sit at 214 and 215. "Madetembo:" fills 216 to 225, so the exclusive end 226
        // stops right after the colon.
        hymnLyricsSpan.setSpan(new StyleSpan(Typeface.ITALIC), 214, 226, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // "Madetembo:" heading
        // setText receives the Spannable, so the styles appear on screen while the hymnLyrics
        // field stays plain.
        hymnLyricsTextView.setText(hymnLyricsSpan);

        // makes the textview scrollable
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // register the textview to have a context menu for context menu events
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    /**
     * Inflates the copy and share items each time the lyrics view is long-pressed; requireActivity
     * throws rather than returning null if the fragment has been detached.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Get MenuInflater from a non-null Activity object
        final MenuInflater menuInflater = requireActivity().getMenuInflater();

        // Get the MenuItems (from floating_context_menu.xml in res/menu folder)
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * True tells the framework that the item was handled; ids other than copy and share go to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            // is the action when user selects/clicks the copy_hymn button from the context menu
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Applies the single changed setting to the stored root while the page is showing.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    /**
     * Adds the listener first, then reapplies the stored appearance, which covers settings changed
     * while this page was paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        // registering onSharedPreferenceChangeListener to our preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // restores screen appearance changes performed by user
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    /**
     * Removes the listener added in onResume, so there is at most one registration at a time.
     */
    @Override
    public void onPause() {
        super.onPause();

        // unregistering onSharedPreferenceChangeListener to preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
