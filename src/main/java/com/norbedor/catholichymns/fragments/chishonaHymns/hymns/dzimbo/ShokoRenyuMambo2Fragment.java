/*
 * Builds the text of hymn 893 and shows it as styled, scrollable text, and offers a long-press
 * menu that copies or shares the plain text. onCreateView builds the lyrics string and stores it
 * in a field. It styles a copy with spans and places that copy in the layout's lyrics TextView.
 * The menu callbacks later read that same field. ScreenAppearanceHelper sets the appearance:
 * onResume restores it and starts listening to the default SharedPreferences, and onPause stops
 * listening. So a preference change reaches onSharedPreferenceChanged only while the fragment is
 * resumed.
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

public class ShokoRenyuMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    //widgets
    private View view;

    /**
     * Assigned in onCreateView before the context menu is registered, so copy and share receive
     * this unstyled String and never the spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The spans below are fixed by this header. "893. Shoko Renyu Mambo" is 22 characters, and
        // " – " adds three more, since the en dash is one char. So the author runs from index 25
        // to 59. Editing any of this text shifts every later index.
        hymnLyrics = "893. Shoko Renyu Mambo – Sr. Martha Chrysostoma Muza (LCBL)\n\n"
                + "M: S/A: Sho-o-ko renyu Ma-mbo-o\n\n"
                + "V: S: Chiedza changu Alleluya \n"
                + "Mambo sho-oko-o renyuu \n"
                + "Ma-mboo chiedza changu\n\n"
                + "A/T/B: Chiedza changu Alleluya \n"
                + "sho-oko-o renyuu Ma-mboo chiedza changu. \n\n"
                + "Madetembo:\n\n"
        
                + "1. U-uyai vana munditerere\n\n"
                
                + "2. O-o-nai runako rwaMambo\n\n"
                
                + "3. Tarisai kuna Ma-mbo\n\n"
                
                + "4. Muchapenya nembiri ya-a-ke.\n\n"
                
                + "Chorus:\n\n"
                + "All: Sho-oko-o renyuu Ma-mboo chiedza changu\n";

        // bold title and italic author in an enlarged header, then italic sections
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 59, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These two later ranges are bare indices into hymnLyrics and do not follow its content.
        // They must be recounted by hand whenever text before or inside them changes.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 246, 258, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 370, 425, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(builder);

        // Lets the TextView scroll its own content in response to touch.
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

        // Returning true marks the selection handled. Any other id falls through to super.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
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
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
