/*
 * Builds one hymn page: onCreateView inflates the shared hymn layout, fills its lyrics TextView
 * with a hard-coded text, styles it with spans at fixed character offsets, and registers the
 * TextView for a long-press menu. The plain lyrics string is kept in a field so that the copy and
 * share menu items send the text without its styling. The inflated root is also kept, because the
 * preference listener and onResume both pass it to ScreenAppearanceHelper. The listener is
 * attached in onResume and detached in onPause, so preference changes reach this page only while
 * it is in the foreground.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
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

public class ChiikoChingatiparadzanisaNorudoRwaMwari2Fragment extends Fragment implements
    SharedPreferences.OnSharedPreferenceChangeListener {
    
    /**
     * Unstyled lyrics, set in onCreateView and read by the copy and share actions. Those actions
     * can only fire after the view exists, because the context menu is registered in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so that onResume and onSharedPreferenceChanged can hand it
     * to ScreenAppearanceHelper.
     */
    private View view;
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container is passed only for its layout parameters.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView chiikoChingatiparadzanisaNorudoRwaMwariTextView = view.findViewById(
            R.id.fragment_hymns_layout_lyrics_container);
        // Every span offset below counts UTF-16 characters in this exact string, including each
        // "\n" and the en dash. Editing any text ahead of a span shifts what that span covers.
        hymnLyrics = "59. Chiiko Chingatiparadzanisa Norudo RwaMwari – A.B. Zorven\n\n"
            + "M: S/A: Chiiko chingatiparadzanisa \n"
            + "norudo-o rwaMwari\n\n"
            + "V: S/A: Matambudziko nyatwa kuvengwa \n"
            + "nzara kana urombo-o pfumvu kana rufu\n"
            + "here kwete hakuna chinhu chingatiparadzanise \n"
            + "norudo rwaMwari. \n\n"
            + "B: Matambudziko nyatwa-ha kuvengwa \n"
            + "kana urombo-o pfumvu kana rufu\n"
            + "kwete hakuna chinhu chingatiparadzanise \n"
            + "norudo rwaMwari. \n\n"
            + "Madetembo:\n\n"
            + "1. Ko rufu kana rupenyu kana vatumwa \n"
            + "vaMwari kana masimba anotonga \n"
            + "zvokudenga zvingatiparadzanise \n"
            + "naMwari here-e? \n\n"
            + "2. Zvingava zvinhu zvichauya zviri \n"
            + "kumatenga kana zviri pasi pasi \n"
            + "zvingatiparadzanise naMwari here-e? \n\n"
            + "3. Chingava chinhu chakasikwa saRusifa \n"
            + "ichi satani chingatiparadzanise \n"
            + "naMwari here-e? \n\n"
            + "Chorus:\n\n"
            + "All: Kwete hakuna chinhu \n"
            + "chingatiparadzanise norudo rwaMwari \n";
        
        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(
            hymnLyrics);
        // Each span is a separate object because setting an already attached span again only moves
        // it. Reusing one italic StyleSpan for the credit, the heading and the chorus would leave
        // only the last range italic.
        StyleSpan stanzaLabelSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan hymnNumberSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan hymnSupTitleSpan = new RelativeSizeSpan(1.3f);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        StyleSpan chorusTitleSpan = new StyleSpan(Typeface.ITALIC);
        
        // 0 to 46 is "59. Chiiko Chingatiparadzanisa Norudo RwaMwari" (4 + 6 + 1 + 19 + 1 + 6 + 1
        // + 8 = 46). The " – " separator fills 46 to 48, so the name after it runs from 49 to 60.
        // The 1.3× size span from 0 to 60 therefore enlarges the whole first line.
        hymnLyricsSpannableStringBuilder.setSpan(stanzaLabelSpan, 0, 46, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannableStringBuilder.setSpan(hymnNumberSpan, 49, 60, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannableStringBuilder.setSpan(hymnSupTitleSpan, 0, 60, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Ends at 394, which is exactly where the "Madetembo:" heading ends.
        hymnLyricsSpannableStringBuilder.setSpan(italicSpan, 382, 394, SPAN_EXCLUSIVE_EXCLUSIVE);
        // 710 to 783 takes in "Chorus:" (which starts at 712) and the chorus lines, stopping
        // before the final "\n". An end offset past the text length makes setSpan throw
        // IndexOutOfBoundsException.
        hymnLyricsSpannableStringBuilder.setSpan(chorusTitleSpan, 710, 783, SPAN_EXCLUSIVE_EXCLUSIVE);
        
        chiikoChingatiparadzanisaNorudoRwaMwariTextView.setText(hymnLyricsSpannableStringBuilder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        chiikoChingatiparadzanisaNorudoRwaMwariTextView.setMovementMethod(
            new ScrollingMovementMethod());
        // A long press on the TextView now leads to onCreateContextMenu below.
        registerForContextMenu(chiikoChingatiparadzanisaNorudoRwaMwariTextView);
        return view;
    }
    
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
        @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }
    
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; any other id falls through to the default
        // handling.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }
    
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is only registered between onResume and onPause, so the fragment is
        // attached when this runs and requireContext does not throw.
        ScreenAppearanceHelper
            .changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager
            .getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause, so changes made while this page is paused never
        // reach onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on every resume, after the listener is attached, against the view inflated in
        // onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager
            .getDefaultSharedPreferences(requireContext());
        // Mirrors onResume so the listener does not stay registered once the page leaves the
        // foreground.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
