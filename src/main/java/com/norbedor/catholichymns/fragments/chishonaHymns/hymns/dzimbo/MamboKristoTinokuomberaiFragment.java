/*
 * Shows one hymn's lyrics as styled, scrollable text, and a long press offers copy and share.
 * onCreateView builds the page once: it fills hymnLyrics, lays bold, italic and size spans over
 * fixed character offsets, and keeps the inflated view. The menu callbacks read hymnLyrics, while
 * the preference listener and onResume hand the kept view to ScreenAppearanceHelper. The listener
 * is registered in onResume and removed in onPause, so appearance changes reach the page only
 * while it is resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboKristoTinokuomberaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the appearance callbacks can restyle the page after
     * onCreateView has returned.
     */
    private View view;
    /**
     * Plain lyrics without spans; copy and share receive this String, so the copied text carries
     * no bold or italic styling.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // In a text block, the common leading indentation and the trailing spaces of each line are
        // stripped, and \s keeps one trailing space; the closing delimiter on its own line leaves
        // a final newline. Every span offset below counts UTF-16 chars of this exact result, so
        // any edit to the text shifts them.
        hymnLyrics ="""
            293. Mambo Kristo Tinokuomberai – A. Chifana
                        
            M: Mambo Kristo tinokuomberai
                        
            V: S/A: Tinokurumbidzai Kristo\s
            Mambo mununuri wedu tinokuomberai
                        
            B: Tinokurumbidzai Kristo ndimi\s
            Mambo wedu tinokuomberai
                        
            Madetembo:
                        
            1. Ndimi Mambo makauya muzita raBaba
                        
            2. Vangere vari kukuimbirai vari kuuzuru
                        
            3. VaHebero vakakupembererai namashizha\s
            tinokupembererai nenziyo dzedu\s
                        
            Chorus:
                        
            S/A: Imi makaomberwa navadiki hosanna\s
            makaomberwa navadiki
                        
            B: --- Makaomberwa navadiki vachiti\s
            hosanna navadiki
            """;

        SpannableStringBuilder span = new SpannableStringBuilder(hymnLyrics);
        // "293. Mambo Kristo Tinokuomberai" is 4+1+5+1+6+1+13 = 31 chars, so [0, 31) bolds the
        // number and title.
        span.setSpan(new StyleSpan(Typeface.BOLD), 0,
                31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Index 31 is a space, 32 the dash (one char) and 33 a space, so the credit "A. Chifana"
        // (10 chars) runs from 34 to 44.
        span.setSpan(new StyleSpan(Typeface.ITALIC), 34,
                44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the whole heading line by 30 percent; spans on the same range stack, so the
        // title ends up both bold and larger.
        span.setSpan(new RelativeSizeSpan(1.3F), 0,
                44, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Ends exactly at the end of the "Madetembo:" heading, which starts at 203, and also
        // covers the two newlines before it; recount if any earlier line changes.
        span.setSpan(new StyleSpan(Typeface.ITALIC), 201,
                213, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Runs from the blank line before "Chorus:" to 493, the full text length, so the whole
        // chorus section is italic; an end past the length makes setSpan throw.
        span.setSpan(new StyleSpan(Typeface.ITALIC), 368,
                493, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(span);
        // Lets the TextView scroll its own overflowing content when dragged.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());
        // long-pressing the lyrics opens the copy/share context menu
        registerForContextMenu(hymnTextView);
        return view;
    }

    // Inflate the floating context menu for the lyrics TextView
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource is shared by every hymn page; its item ids are the ones tested in
        // onContextItemSelected.
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    // handles clicks on the floating context menu items
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item as handled; any other id falls through to super, which
        // lets other handlers take it.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    // handles hymn TextView appearance changes (screen appearance)
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, between onResume and onPause, so requireContext has an
        // attached fragment here; every key is forwarded unfiltered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    // Register the SharedPreferenceChangeListener object for when the app screen appearance changes.
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Restoring after registering applies settings changed while the page was paused, since no
        // change callbacks arrive during that time.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    // unregister the SharedPreferenceChangeListener object.
    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with the registration in onResume; without it the preferences would keep notifying
        // a paused page.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
