/*
 * Renders a longer hymn page using the same lifecycle wiring as its neighbours. onCreateView
 * inflates the shared layout, puts hard-coded lyrics into the TextView with bold, italic and size
 * spans at fixed offsets, and registers a long-press menu whose copy and share items use the plain
 * lyrics field. The view field carries the root from onCreateView to the preference callbacks. The
 * listener is added in onResume, together with a ScreenAppearanceHelper pass over that view, and
 * removed in onPause.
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
 * Chinhu Chandinokurairisa Kwazvo Ndechichi
 */
public class ChinhuChandinokurairisaKwazvoNdechichiFragment extends Fragment implements
    SharedPreferences.OnSharedPreferenceChangeListener {
    
    /**
     * Plain lyrics, set in onCreateView and given to Common when the user copies or shares.
     */
    private String hymnLyrics;
    /**
     * Root from onCreateView, used later by the ScreenAppearanceHelper calls.
     */
    private View view;
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is returned unattached; the fragment manager attaches it to the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView chinhuChandinokurairisaKwazvoNdechichiTextView = view.findViewById(
            R.id.fragment_hymns_layout_lyrics_container);
        // Each span offset below is a character index into this literal, counting the "\n"
        // characters and the en dash. Inserting or removing text before a span shifts what it
        // covers.
        hymnLyrics = "62. Chinhu Chandinokurairisa Kwazvo Ndechichi – H. J. Doravel\n\n"
            + "M: S/A: Chinhu chandinokurairisa \n"
            + "kwazvo ndechichi:\n\n"
            + "V: S/A: Vanhu vose, vakumbirirwe \n"
            + "vanyengetererwe, varevererwe-e, \n"
            + "vaongerwe, kuti tigogara norugare \n"
            + "nguva dzosee, norunyararo, pakunamata \n"
            + "Mwarii, nomugariroo unofadza Tenzi. \n\n"
            + "B: --- Vanhu vose, vakumbirirwe \n"
            + "vanyengetererwe, varevererwe-e, vaongerwe, \n"
            + "kuti tigogara norugare nguva dzosee, \n"
            + "norunyararo pakunamata Mwari, \n"
            + "nomugariroo unofadza ivo Tenzi.\n\n"
            + "Madetembo:\n\n"
            + "1. Kunongova Mwari mumwe \n"
            + "chete nomurevereri mumwe chete. \n\n"
            + "2. Murevereri mumwe chete \n"
            + "ndiye Yesu Kristo. \n\n"
            + "3. Huchapupu ihwohwu, hwakasaka \n"
            + "ndigadzwe, kuva muparidzi \n"
            + "nomunyai waMwa-ri. \n\n"
            + "Chorus:\n\n"
            + "B: Mwari anoda, anoda vanhu vaponeswe, \n"
            + "anoda --- vanhu vaponeswe --- pakuziva \n"
            + "kuti --- ndiye ru-dzikinuro rwavose \n"
            + "--- huchapupu pa-nguva inoda \n"
            + "Mwari kuti vanhu vaponeswe. \n\n"
            + "S/A: --- Mwari anoda kuti vanhu \n"
            + "vaponeswe --- kuti vanhu vaponeswe, \n"
            + "vagosvitswa pakuziva --- Yesu \n"
            + "Kristo ndiye ru-dzikinurwo rwavose, \n"
            + "zvigova huchapupu pa-nguva, inoda \n"
            + "Mwari, kuti vanhu vaponeswe\n";
        
        SpannableStringBuilder hymnLyricsSpannableStringBuilder = new SpannableStringBuilder(
            hymnLyrics);
        // Five distinct span objects are used because one span can hold only one range per text;
        // setting it again just moves it.
        StyleSpan stanzaLabelSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan hymnNumberSpan = new StyleSpan(Typeface.ITALIC);
        RelativeSizeSpan hymnSupTitleSpan = new RelativeSizeSpan(1.3f);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        StyleSpan chorusTitleSpan = new StyleSpan(Typeface.ITALIC);
        
        // "62. Chinhu Chandinokurairisa Kwazvo Ndechichi" is 4 + 6 + 1 + 17 + 1 + 6 + 1 + 9 = 45
        // characters, so it is bolded. " – " fills 45 to 47, and the 13-character name after it
        // gives the italic span 48 to 61.
        hymnLyricsSpannableStringBuilder.setSpan(stanzaLabelSpan, 0, 45, SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsSpannableStringBuilder.setSpan(hymnNumberSpan, 48, 61, SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges 0 to 61, which is the whole title line including the name.
        hymnLyricsSpannableStringBuilder.setSpan(hymnSupTitleSpan, 0, 61,
            SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed offsets. Any change to the text ahead of them moves these ranges.
        hymnLyricsSpannableStringBuilder.setSpan(italicSpan, 474, 485, SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan checks the range against the text length and throws IndexOutOfBoundsException if
        // 1062 goes past the end, so trimming the lyrics means lowering this end offset.
        hymnLyricsSpannableStringBuilder.setSpan(chorusTitleSpan, 675, 1062,
            SPAN_EXCLUSIVE_EXCLUSIVE);
        
        chinhuChandinokurairisaKwazvoNdechichiTextView.setText(hymnLyricsSpannableStringBuilder);
        // Allows the long lyrics to scroll inside the TextView.
        chinhuChandinokurairisaKwazvoNdechichiTextView.setMovementMethod(
            new ScrollingMovementMethod());
        // A long press on the lyrics brings up the floating menu from onCreateContextMenu.
        registerForContextMenu(chinhuChandinokurairisaKwazvoNdechichiTextView);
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
        // Matching ids return true to consume the selection; others go to the superclass.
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
        // Registered only while resumed, so requireContext and view are valid when this is called.
        ScreenAppearanceHelper
            .changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager
            .getDefaultSharedPreferences(requireContext());
        // Removed in onPause; updates made while paused do not arrive through the listener.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Runs after registration on every resume, against the view from onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager
            .getDefaultSharedPreferences(requireContext());
        // Matches the registration made in onResume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
