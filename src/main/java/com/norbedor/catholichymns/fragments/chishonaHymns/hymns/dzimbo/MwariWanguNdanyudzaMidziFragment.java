/*
 * Displays a single hymn as formatted text in a scrollable view, with copy and share actions on a
 * long-press menu. onCreateView builds the lyrics string, applies bold, italic and size spans at
 * hardcoded character positions, and stores both the root view and the plain text. From onResume
 * until onPause the fragment receives default-preference changes and forwards each one, with the
 * stored view, to the appearance helper. Each resume first reapplies the saved appearance, so the
 * page matches settings that changed while it was in the background.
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
 * Doubles as the SharedPreferences listener, which is why registration in onResume is undone in
 * onPause.
 */
public class MwariWanguNdanyudzaMidziFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept past onCreateView so later callbacks can change the appearance of the inflated page.
     */
    private View view;
    /**
     * Unstyled lyrics, reused as-is by the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below depend on this text character by character, starting with the
        // first line: number, title, " – " and a name.
        hymnLyrics = "643. Mwari Wangu Ndanyudza Midzi – K. Songbook\n\n" +
                "M: Mwari wangu ndanyudza midzi murudo rwenyu\n\n" +
                "S: Ndanyudza midzi yangu murudo rwenyu \n" +
                "Mwari Baba ndinotenda ndinokuonaiwo \n" +
                "patsva mashoko enyu mumwoyo mangu\n\n" +
                "A: --- Midzi yangu murudo rwenyu \n" +
                "Mwari Baba ndinotenda ndinokuonaiwo\n" +
                "patsva mashoko enyu momwoyo mangu\n\n" +
                "B: --- Midzi yangu --- rwenyu Mwari \n" +
                "Baba ndinotenda --- o-naiwo patsva ---\n" +
                "enyu mumwoyo mangu\n\n" +
                "Madetembo:\n\n" +
                "1. Anondiratidza nzira yokukuzivai \n" +
                "nayo chibataiwo mwoyo wangu \n\n" +
                "2. Dziviriraiwo zvose zvamakadyaramo \n" +
                "ndiri kuswedera pedyo nemi \n\n" +
                "3. Ndinozvikumikidza kwamuri Mwari \n" +
                "Baba itai kuti nditendere \n\n" +
                "4. Ndigare nokukura ndiri mwana \n" +
                "wenyu wamunofarira zvikuru \n\n" +
                "Chorus:\n\n" +
                "S/A: Ndinokuonaiwo patsva mashoko \n" +
                "enyu momwoyo mangu \n\n" +
                "B: --- Onaiwo patsva --- enyu mumwoyo mangu\n";

        // The offsets are counted in hymnLyrics. "643. Mwari Wangu Ndanyudza Midzi" occupies 0 to
        // 32, " – " occupies 32 to 34, and the name runs from 35 to 46, so the size span 0 to 46
        // scales the entire first line. The two later italic spans are also fixed positions. Any
        // edit earlier in the string shifts what they cover, and an end beyond the length makes
        // setSpan throw.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        //Hymn number and Hymn Title Span
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn composer Span
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn title and composer
        spannableStringBuilder.setSpan( new RelativeSizeSpan(1.3f), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Madetembo heading
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 406, 418, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Chorus
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 676, 786, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The Spannable is set directly so the styling survives; setting hymnLyrics would show
        // plain text.
        hymnTextView.setText(spannableStringBuilder);

        // Without a movement method, text longer than the view could not be scrolled by touch.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the copy and share items whose ids onContextItemSelected compares.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    /**
     * Handled ids return true. Unknown ids fall through to Fragment's version, which by default
     * reports them as unhandled.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

        } else {
            return super.onContextItemSelected(item);
        }

        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // This is called only while the fragment is registered, between onResume and onPause, so
        // the context and view are both available. The key tells the helper which setting changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister call in onPause, so only a resumed page reacts to preference
        // changes.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Catches up on settings changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Removing the listener stops background restyling once the page is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);

    }

}
