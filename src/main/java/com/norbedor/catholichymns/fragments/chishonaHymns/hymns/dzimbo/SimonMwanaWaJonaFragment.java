/*
 * Builds the text of hymn 896, a five-verse hymn with a chorus, and shows it as styled, scrollable
 * text with a long-press copy and share menu. onCreateView assembles the string, saves it in a
 * field, adds header and section spans to a copy, and shows that copy. The menu callbacks read
 * only the saved field. onResume and onPause bracket a SharedPreferences listener that forwards
 * each changed key to ScreenAppearanceHelper. onResume also restores the stored view's appearance.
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

public class SimonMwanaWaJonaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    //widgets
    private View view;

    /**
     * Set in onCreateView before registerForContextMenu, so the copy and share handlers see it
     * filled.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Worked header offsets: "896. Simon Mwana waJona" is 23 chars, and " – " adds three, so
        // the author starts at 26. "Fr. E. Ribeiro" is 14 chars, ending the header at 40.
        hymnLyrics = "896. Simon Mwana waJona – Fr. E. Ribeiro\n\n"
                + "M: Simon mwana waJona\n\n"
        
                + "V: S/A: Unondida here? Unondida here? \n"
                + "Unondida here? Unondida here \n"
                + "kupinda vamwe vose ava\n\n"

                + "B: Unondida here? Unondida here? \n"
                + "Unondida --- Unondida here kupinda \n"
                + "vamwe vose ava\n\n"

                + "Madetembo:\n\n"

                + "1. Yesu akanga amire pamakombekombe \n"
                + "egungwa asi vadzidzi vake havana \n"
                + "kumbomuziva\n\n"
                
                + "2. Pavakapedza kudya mangwanani \n"
                + "Yesu akati kuna Simon, “Fudza hwai dzangu” \n\n"
                
                + "3. Zvechokwadi ndinoti kwauri pawakanga \n"
                + "uri muduku waipfeka uchienda kwaunoda\n\n"
                
                + "4. Asi kana wachembera uchatambanudza \n"
                + "maoko ako mumwe achakusunga achienda \n"
                + "newe kwausingadi – Fudza hwai dzangu\n\n"
                
                + "5. Mushure mezvo akati kwaari, “Nditevere”\n\n"
                
                + "Chorus:\n\n"
                + "All: Hongu – hongu Mambo munoziva kuti \n"
                + "ndinokudai hongu – hongu Mambo munoziva \n"
                + "kuti ndinokudai --- fudza hwai dzangu \n"
                + "unondida here fudza hwai dzangu\n";

        // bold title and italic author in an enlarged header, then italic sections
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span. The string
        // is not edited after this, so the flag only matters if the builder is changed later.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 26, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 40, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 243, 255, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The ranges 243–255 and 655–817 are fixed indices into the full lyrics, which include the
        // curly quotes in verses 2 and 5. Changing any verse above them shifts the text these
        // ranges cover.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 655, 817, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(builder);

        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricsContainer);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Hands the plain lyrics String, not the styled builder, to Common.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            // Consumes the event after sharing, so no other handler sees this item.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listening starts only once the fragment is resumed and stops in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Called after registration on every resume, with the view kept from onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
