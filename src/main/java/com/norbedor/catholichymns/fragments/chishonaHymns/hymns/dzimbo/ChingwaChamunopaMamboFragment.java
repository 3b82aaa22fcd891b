/*
 * Displays one hymn with a chorus. onCreateView inflates the common hymn layout, sets fixed lyrics
 * styled by spans at hard-coded offsets, and registers the lyrics TextView for a copy and share
 * long-press menu that works on the plain string field. The stored view connects onCreateView with
 * the preference handling. onResume registers this fragment as a SharedPreferences listener and
 * applies ScreenAppearanceHelper to that view, and onPause unregisters it.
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
 * Chingwa Chamunopa Mambo
 */
public class ChingwaChamunopaMamboFragment extends Fragment implements
    SharedPreferences.OnSharedPreferenceChangeListener {
    
    /**
     * Lyrics without styling; filled in onCreateView and passed to the copy and share helpers.
     */
    private String hymnLyrics;
    /**
     * Inflated root, reused by the appearance calls after onCreateView.
     */
    private View view;
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container supplies layout parameters only; the fragment manager attaches the view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView chingaChamunopaMamboTextView = view.findViewById(
            R.id.fragment_hymns_layout_lyrics_container);
        // Offsets below count characters of this literal, so text edits before a span move it onto
        // different characters.
        hymnLyrics = "61. Chingwa Chamunopa Mambo – G. Selbrookin\n\n"
            + "M: Chingwa chamunopa Mamboo\n\n"
            + "V: All Chinopa upenyu kuvanhu vose \n"
            + "chingwa chamunopaa chinopa \n"
            + "upenyu kuvanhu vose \n\n"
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
            + "kuchengeta mitemo yake. \n\n"
            + "Chorus:\n\n"
            + "All: Chinopa upenyu kuvanhu \n"
            + "vosee chingwa chamunopa Mambo. \n";
        
        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(
            hymnLyrics);
        // Separate span instances are required; re-setting an attached span moves it rather than
        // duplicating it.
        StyleSpan stanzaLabelSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan hymnNumberSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan hymnSupTitleSpan = new RelativeSizeSpan(1.3f);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        StyleSpan chorusTitleSpan = new StyleSpan(Typeface.ITALIC);
        
        // "61. Chingwa Chamunopa Mambo" is 21 + 6 = 27 characters, so it is bolded. " – " fills 27
        // to 29, and the 13-character name gives the italic range 30 to 43. The size span from 0
        // to 43 spans the full first line.
        hymnLyricsSpannableStringBuilder.setSpan(stanzaLabelSpan, 0, 27, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannableStringBuilder.setSpan(hymnNumberSpan, 30, 43, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannableStringBuilder.setSpan(hymnSupTitleSpan, 0, 43, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Lines before it sum to 45 + 29 + 36 + 28 + 22 = 160, so 160 to 170 is "Madetembo:".
        hymnLyricsSpannableStringBuilder.setSpan(italicSpan, 160, 170, SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Chorus:" starts at 528, and the text ends at 598, which is its full length. This span
        // therefore covers the heading and both chorus lines. An end offset beyond the length
        // would throw IndexOutOfBoundsException.
        hymnLyricsSpannableStringBuilder.setSpan(chorusTitleSpan, 526, 598, SPAN_EXCLUSIVE_EXCLUSIVE);
        
        chingaChamunopaMamboTextView.setText(hymnLyricsSpannableStringBuilder);
        // Lets overlong lyrics scroll within the TextView.
        chingaChamunopaMamboTextView.setMovementMethod(
            new ScrollingMovementMethod());
        // Connects a long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(chingaChamunopaMamboTextView);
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
        // True means consumed; unknown ids are passed on to the superclass.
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
        // Fires only while resumed, so requireContext does not throw and the view is already set.
        ScreenAppearanceHelper
            .changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager
            .getDefaultSharedPreferences(requireContext());
        // Removed again in onPause, so this page does not react to preference changes while it is
        // in the background.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Applied on every resume, after the listener is in place.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager
            .getDefaultSharedPreferences(requireContext());
        // Counterpart of the registration in onResume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
