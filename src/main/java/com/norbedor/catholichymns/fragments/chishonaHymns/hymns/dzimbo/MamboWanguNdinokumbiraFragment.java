/*
 * Shows one hymn's lyrics in a scrollable text view, with the title line styled by spans, and
 * offers copy and share from a long-press menu. onCreateView builds the text once and keeps both
 * the inflated root view and the raw lyric string in fields. The menu handlers read the string,
 * while the preference callbacks restyle the view. The fragment listens for preference changes
 * only between onResume and onPause, so onResume also reapplies the stored appearance to pick up
 * anything changed while it was paused.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

public class MamboWanguNdinokumbiraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView and null before it; onResume and the
     * preference callback both restyle through it.
     */
    private View view;
    /**
     * Plain lyric text assigned in onCreateView; copy and share send this string, so they carry
     * none of the span styling.
     */
    private String hymnLyrics;

    /**
     * Empty public constructor that the framework uses when it recreates the fragment.
     */
    public MamboWanguNdinokumbiraFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnText = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "371. Mambo Wangu Ndinokumbira – M.J.P.N. Mushuku\n\n" +
                "M: Mambo wangu ndinokumbira\n\n" +
                "V: S: Kuti ndivewo wenyu mutenderi, \n" +
                "akatsiga, ane hunhu, anotendeka, \n" +
                "ndisatorwe mwoyo nezvinhu zvisina \n" +
                "maturo nezvinopera\n\n" +
                "B: Wenyu mutenderi akatsiga, ane hunhu, \n" +
                "anotendeka, ndisatorwe mwoyo nezvinhu \n" +
                "zvisina maturo nezvinopera\n\n" +
                "Madetembo:\n\n" +
                "1. Amai Maria ini ndiri bofu\n\n" +
                "2. Ndichengetei ndive mwana wenyu\n\n" +
                "3. Akakodzera anokufadzai\n\n" +
                "4. Turirai chichemo changu kuna Yesu Kristo\n\n" +
                "5. Mwana wenyu achisvitsewo kuna Mwari\n\n" +
                "Chorus:\n\n" +
                "All: Musandisiye-e, ndiri ndoga, handitanii \n" +
                "kuzvinyengedza\n";

        // The builder wraps the same characters as hymnLyrics, so every span offset below is an
        // index into that literal.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Span ends are exclusive: "371. " is 5 characters and "Mambo Wangu Ndinokumbira" is 24,
        // so 0 to 29 bolds the number and title and stops before the " – " separator.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The separator fills 29 to 31, so the 16-character author name runs from 32 to 48 and is
        // italicized.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 32, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line, 0 to 48, by 1.3 times, on top of the bold and italic
        // spans.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 311 to 323 land on the "Madetembo:" heading; any edit earlier in the literal
        // shifts what these numbers cover, so they must be recounted.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 311, 323, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan checks both ends against the text length, so any end here must stay within
        // hymnLyrics whenever the lyrics are edited.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 500, 570, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnText.setText(spannableStringBuilder);
        // Lets the TextView scroll its own content when the lyrics are taller than the screen.
        hymnText.setMovementMethod(new ScrollingMovementMethod());

        //apply context menu to hymn
        registerForContextMenu(hymnText);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Fills the long-press menu from floating_context_menu, whose copy_hymn and share_hymn
        // items are matched in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item handled; any other id falls to the superclass, which
        // returns false so another handler can take it.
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
        // Runs only while registered, between onResume and onPause; the helper receives the
        // changed key and restyles the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(MamboWanguNdinokumbiraFragment.this);
        // Reapplies saved appearance settings after registering, covering changes made while this
        // fragment was not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters from the same default preferences used in onResume, so registrations stay
        // paired and no callback reaches a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(MamboWanguNdinokumbiraFragment.this);
    }
}
