/*
 * Shows hymn 462 as styled, scrollable text with a long-press menu to copy or share it.
 * onCreateView inflates the shared hymn layout, builds the lyrics string and adds spans at fixed
 * char offsets. It stores the plain string and the root view for the later callbacks. Copy and
 * share read the string, and the preference callbacks restyle the stored view only while the
 * fragment is resumed.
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
 * No. 462
 */
public class MukirikeKatorikeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Plain lyrics set in onCreateView; copy and share send this span-free text. It is null before
     * onCreateView runs.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept so appearance changes can reach the page after onCreateView returns.
     */
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Span offsets below are char positions in this string, so any edit earlier in the text
        // shifts them.
        hymnLyrics = "462. Mukirike Katorike – T. N. Gumbo Marowera\n\n" +

                "M: S: Mukirike ka-torike\n\n" +

                "V: S/A: Rimwe zuva --- vatenderi takatsvaga \n" +
                "chitendero chinopinza murupenyu, zuva iro, \n" +
                "takaudzwa kute-ereraha, nokuda Mwari nomwoyo wose\n\n" +

                "B: Rimwe zuva va-tenderi takatsvaga --- \n" +
                "chitendero chinopinza murupenyu, zuva iro \n" +
                "takaudzwa --- kute-erera, nokuda Mwari nomwoyo wose\n\n" +

                "Madetembo:\n\n" +

                "1. Zuva iro takapika nomwoyo wose \n\n" +

                "2. Kundorasa dhiyabhori nomwoyo wose \n\n" +

                "3. Kuitira Mwari woga nomwoyo wose \n\n" +

                "4. Takapika kuzviranga nokuzvinyima nomwoyo wose \n\n" +

                "5. Tinowanzwa mhiko dzedu Yesu Mambo nomwoyo wose\n\n" +

                "Chorus: \n\n" +

                "S/A: Takapika kundorasa dhiyabhori, \n" +
                "kuitira Mwari wogaa, nomwoyo wose-e, \n" +
                "takapika nomwoyo wose \n\n" +

                "B: --- Takapika kundorasa dhiyabhori \n" +
                "--- kuitira Mwari wogaa, nomwoyo wose, \n" +
                "takapika nomwoyo wose \n";

        // The spans sit on this builder's copy of the text, so hymnLyrics stays plain.
        Spannable str = new SpannableStringBuilder(hymnLyrics);

        // v  main number and title  v
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "462. " plus the two title words end at 22; " – " fills 22-24 with a single-char dash,
        // so the author credit spans 25 up to the exclusive end 45.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 25, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line, overlapping the bold and italic spans.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Counting from the 47-char title line through both voice blocks, "Madetembo:" sits at
        // 350-359; this range takes one char on either side of it, the newline before and the
        // first newline after.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 349, 361, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at the newline before "Chorus:" (576) and ends at 784, just after the final
        // "wose"; the text is 786 chars long, so the last two trailing chars stay upright and the
        // end is in range.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 575, 784, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTv.setText(str);
        // Lets the TextView scroll its own content by touch.
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu from onCreateContextMenu.
        registerForContextMenu(hymnLyricsTv);

        return view;
    }

    /**
     * Inflates the shared menu whose copy and share items onContextItemSelected handles.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Handled items return true so dispatch stops here.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Other ids fall through to the base class.
        return super.onContextItemSelected(item);
    }

    /**
     * Called only between onResume and onPause, when the listener is registered; passes the
     * changed key so the helper updates just that setting on the view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registration comes before the restore, so settings changed while the fragment was not
     * listening are applied on return.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Removes the listener added in onResume so a paused fragment is not restyled.
     */
    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
