/*
 * Presents a short hymn page. onCreateView inflates the shared lyrics layout, sets a fixed text
 * styled by spans at fixed offsets, enables scrolling and registers a long-press menu. That menu
 * copies or shares the unstyled lyrics field. onResume attaches the fragment as a preference
 * listener and applies ScreenAppearanceHelper to the stored view; onPause detaches the listener,
 * so callbacks arrive only while the page is resumed.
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
 * Chingwa chamunopa
 */
public class ChingwaChamunopaFragment extends Fragment implements
    SharedPreferences.OnSharedPreferenceChangeListener {
    
    /**
     * Unstyled text handed to Common for copying and sharing; set in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView, reused by the appearance helper calls in onResume and
     * onSharedPreferenceChanged.
     */
    private View view;
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The false flag leaves attaching the view to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView chingaChamunopaTextView = view.findViewById(
            R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below are character positions in this string, counting each "\n" and the
        // single en dash character.
        hymnLyrics = "60. Chingwa Chamunopa – E. Voranthe\n\n"
            + "M: Chingwa chamunopa \n\n"
            + "V: All: Chamunopa Mambo \n\n"
            + "M: Mambo chinopa \n\n"
            + "V: All: Upenyu kuvanhu vose \n\n"
            + "Madetembo:\n\n"
            + "1. Vakaropafadzwa avo vane nzira \n"
            + "yakarurama, vanofamba mumurau waMambo. \n\n"
            + "2. Vakaropafadzwa vanochengeta mitemo \n"
            + "yake, vanomutsvaga nomwoyo wose. \n\n"
            + "3. Vakarurama havaiti chinhu chisina \n"
            + "kururama, vanofamba munzira dzake. \n\n"
            + "4. Akatirayira zvirevo zvake, \n"
            + "kuti tizvichengete zvakanaka. \n\n"
            + "5. Haiwa dai nzira dzangu dzaigadzirirwa, \n"
            + "kuchengeta mitemo yake.\n";
        
        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(
            hymnLyrics);
        // Unlike the neighbouring pages, this one has only four spans because the text has no
        // chorus section. Each span is still its own instance, since setSpan on an attached span
        // just moves it.
        StyleSpan stanzaLabelSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan hymnNumberSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan hymnSupTitleSpan = new RelativeSizeSpan(1.3f);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        
        // "60. Chingwa Chamunopa" is 4 + 7 + 1 + 9 = 21 characters, so 0 to 21 is the bold number
        // and title. " – " fills 21 to 23, and the 11-character name after it gives the italic
        // span 24 to 35. The size span from 0 to 35 covers the whole first line.
        hymnLyricsSpannableStringBuilder.setSpan(stanzaLabelSpan, 0, 21, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannableStringBuilder.setSpan(hymnNumberSpan, 24, 35, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannableStringBuilder.setSpan(hymnSupTitleSpan, 0, 35, SPAN_EXCLUSIVE_EXCLUSIVE);
        // The lines before it total 37 + 23 + 26 + 19 + 30 = 135, so 135 to 145 is the
        // "Madetembo:" heading.
        hymnLyricsSpannableStringBuilder.setSpan(italicSpan, 135, 145, SPAN_EXCLUSIVE_EXCLUSIVE);
        
        chingaChamunopaTextView.setText(hymnLyricsSpannableStringBuilder);
        // Gives the TextView its own scrolling for lyrics longer than the screen.
        chingaChamunopaTextView.setMovementMethod(
            new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
        registerForContextMenu(chingaChamunopaTextView);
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
        // A handled item returns true; anything else is left to the superclass.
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
        // Only registered while resumed, so requireContext is safe to call here without an
        // attachment check.
        ScreenAppearanceHelper
            .changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
            requireContext());
        // Undone in onPause; preference edits made while paused do not trigger
        // onSharedPreferenceChanged.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Runs on each resume after registration, on the view from onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
            requireContext());
        // Paired with the registration in onResume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
