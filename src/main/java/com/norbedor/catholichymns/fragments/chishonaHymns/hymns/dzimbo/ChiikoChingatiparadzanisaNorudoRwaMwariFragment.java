/*
 * Shows another hymn sharing the first hymn's title, with the same page wiring. onCreateView
 * inflates the common hymn layout, puts a fixed lyrics string into its TextView with bold, italic
 * and size spans at hard-coded offsets, and registers that TextView for a long-press menu. The
 * copy and share actions in onContextItemSelected read the plain string field, not the styled
 * text. The view field links onCreateView to the preference callbacks: onResume registers the
 * listener and applies ScreenAppearanceHelper to the view, and onPause removes the listener.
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

/**
 * Chiiko Chingatiparadzanisa Norudo RwaMwari
 */
public class ChiikoChingatiparadzanisaNorudoRwaMwariFragment extends Fragment implements
    SharedPreferences.OnSharedPreferenceChangeListener {
    
    /**
     * Plain lyrics without spans; assigned in onCreateView, then used by the copy and share menu
     * items.
     */
    private String hymnLyrics;
    /**
     * Inflated root, shared by onResume and onSharedPreferenceChanged for the appearance helper
     * calls.
     */
    private View view;
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView chiikoChingatiparadzanisaNorudoRwaMwariTextView = view.findViewById(
            R.id.fragment_hymns_layout_lyrics_container);
        // The spans below index into this string by character, so adding, removing or rewording
        // text before a span moves its effect onto other characters.
        hymnLyrics = "58. Chiiko Chingatiparadzanisa Norudo RwaMwari – C.D. Pendaro\n\n"
            + "M: S/A: Chiiko chingatiparadzanisa \n"
            + "norudo rwaMwari. \n\n"
            + "V: All: Kungava kutambudzika here \n"
            + "kuvengwa – nhamoho – kana kuti rufu. \n\n"
            + "M: S/A: Tingaparadzaniswa neiko norudo rwaMwari? \n\n"
            + "V: All: Ingava nzara here, kushaiwa zvekufuka, \n"
            + "kurwara nokurwarirwa-a kana kuti rufu. \n\n"
            + "Madetembo:\n\n"
            + "1. Kunyange rufu kana kutambudzika \n"
            + "hazvingatiparadzanisi norudo rwaMwari. \n\n"
            + "2. Kunyange nhamo kana kuvengwa \n"
            + "hazvingatiparadzanisi norudo rwaMwari. \n\n"
            + "3. Kunyange nzara kana kurwarirwa \n"
            + "hazvingatiparadzanisi norudo rwaMwari. \n\n"
            + "4. Kunyange kurwara kana kushaiwa \n"
            + "zvekufuka hazvingatiparadzanisi \n"
            + "norudo rwaMwari. \n\n"
            + "5. Kunyange zvazvino kana zvinouya \n"
            + "hazvingatiparadzanisi norudo rwaMwari. \n\n"
            + "Chorus:\n\n"
            + "S/A: Kwete kwete kwe-te pazvinhu – \n"
            + "izvi zvo-se tiri vakundi – kupfuurisa \n"
            + "nokuna iye wakatida – nokuna iye Yesu Kristo. \n\n"
            + "B: --- Kwete kwete kwee-te pazvinhu \n"
            + "izvi zvo-se tiri vakundi kupfuurisa \n"
            + "nokuna iye wakatida, nokuna iye Yesu Kristo\n";
        
        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(
            hymnLyrics);
        // Five separate span objects are needed, because passing the same span to setSpan twice
        // relocates it instead of adding a second range.
        StyleSpan stanzaLabelSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan hymnNumberSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan hymnSupTitleSpan = new RelativeSizeSpan(1.3f);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        StyleSpan chorusTitleSpan = new StyleSpan(Typeface.ITALIC);
        
        // 0 to 46 bolds "59. Chiiko Chingatiparadzanisa Norudo RwaMwari". Characters 46 to 48 are
        // " – ". The name after the dash is 12 characters long (4 + 1 + 7), so the italic span
        // runs from 49 to 61, and the size span from 0 to 61 covers the full first line.
        hymnLyricsSpannableStringBuilder.setSpan(stanzaLabelSpan, 0, 46, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannableStringBuilder.setSpan(hymnNumberSpan, 49, 61, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannableStringBuilder.setSpan(hymnSupTitleSpan, 0, 61, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Tracing the earlier lines gives 63 + 36 + 19 + 35 + 39 + 51 + 48 + 41 = 332, so 332 to
        // 342 is exactly the ten characters of "Madetembo:".
        hymnLyricsSpannableStringBuilder.setSpan(italicSpan, 332, 342, SPAN_EXCLUSIVE_EXCLUSIVE);
        // A hard-coded range like the others. setSpan throws IndexOutOfBoundsException if 984
        // exceeds the text length, so shortening the lyrics requires moving this end offset.
        hymnLyricsSpannableStringBuilder.setSpan(chorusTitleSpan, 735, 984, SPAN_EXCLUSIVE_EXCLUSIVE);
        
        chiikoChingatiparadzanisaNorudoRwaMwariTextView.setText(hymnLyricsSpannableStringBuilder);
        // Lets the lyrics scroll inside the TextView.
        chiikoChingatiparadzanisaNorudoRwaMwariTextView.setMovementMethod(
            new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(chiikoChingatiparadzanisaNorudoRwaMwariTextView);
        return view;
    }
    
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
        @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Adds the items from floating_context_menu; onContextItemSelected matches copy_hymn and
        // share_hymn from it.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }
    
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both branches consume the event; unmatched ids go to the superclass.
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
        // Invoked only while the fragment is resumed, so requireContext and the view field are
        // both available.
        ScreenAppearanceHelper
            .changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
            requireContext());
        // Registered here and removed in onPause, which keeps live updates limited to the
        // foreground page.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Applied after registration on each resume, using the view from onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
            requireContext());
        // Balances the registration in onResume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
