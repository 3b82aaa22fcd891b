/*
 * Shows hymn 30 in the shared hymn layout with a styled title and verse heading, and offers copy
 * and share from a long-press menu. onCreateView fills the lyrics TextView with a
 * SpannableStringBuilder built from the plain lyric string. The plain string stays in a field for
 * the menu actions, and the inflated root stays in a field for ScreenAppearanceHelper. onResume
 * registers this fragment as a preference listener and reapplies saved appearance. onPause removes
 * the listener.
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

public class AnoteveraYesu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root that ScreenAppearanceHelper restyles. It is assigned in onCreateView, before
     * onResume reads it.
     */
    private View view;
    /**
     * Unstyled lyric text. Copy and share send this, not the spanned display text.
     */
    private String hymnLyrics;


    public AnoteveraYesu2Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView display_lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =
                "30. Anotevera Yesu – K. Sari\n\n" +
                "M: Anotevera\n\n" +
                "V: S/A: Yesu Kristo, anotevera " +
                "\nachava nomwenje woupenyu. " +
                "\n\nB: Yesu Kristo, anotevera Kristo woupenyu. " +
                "\n\nMadetembo:\n\n" +
                "1. Kunyamge wakarurama woda kuwa haawiswi " +
                "\nnokuti Mwari anomutsigira noruoko rwake. " +
                "\n\n2. Wakarurama ana matambudziko " +
                "\nmazhinji asi Mwari anomubatsira. " +
                "\n\n3. Wakadana Mwari akanzwa akamurwira " +
                "\npanjodzi dzake dzose.\n\n";

        SpannableStringBuilder spannableText = new SpannableStringBuilder(hymnLyrics);
        // "30. Anotevera Yesu" is 18 chars, so bold covers 0 to 17. After " – " (the en dash
        // counts as one char) the composer "K. Sari" fills 21 to 27, giving the italic end of 28.
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Title bold
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 21, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Composer italic
        // The 1.3 scale is relative to the TextView's text size, so the title keeps its proportion
        // when the appearance helper changes that size.
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Title
        // Indices 147 and 148 are the newlines after "woupenyu. ", so 149 to 159 is exactly
        // "Madetembo:". Any edit earlier in the string moves this range.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 149, 159, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Madetembo heading italic

        display_lyrics.setText(spannableText);
        // Lets the lyrics TextView scroll its own text.
        display_lyrics.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu that onCreateContextMenu fills.
        registerForContextMenu(display_lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // The inflated items carry the copy_hymn and share_hymn ids checked below.
        menuInflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Each matched action returns true so no other handler acts on it. Unmatched ids go to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, between onResume and onPause, when the fragment is attached,
        // so requireContext does not throw here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Register preference listener when fragment is visible
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the unregister in onPause, so this fragment listens only while it is
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restore last saved appearance settings
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
