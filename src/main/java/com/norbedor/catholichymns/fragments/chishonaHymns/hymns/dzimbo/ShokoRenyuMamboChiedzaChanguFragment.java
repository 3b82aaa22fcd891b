/*
 * Builds the text of hymn 894 for display and sharing. onCreateView assembles one long string of
 * numbered lines and verses, keeps it in a field, and applies bold, italic and size spans to a
 * copy. It then sets that copy on the lyrics TextView and registers the TextView for a context
 * menu. Copy and share actions send the plain field through Common. Appearance is restored in
 * onResume and tracked through preference callbacks until onPause unregisters them.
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

public class ShokoRenyuMamboChiedzaChanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    //widgets
    private View view;

    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Trace for the header spans: "894. Shoko Renyu Mambo Chiedza Changu" is 37 chars. The
        // separator " – " is three chars, so the author starts at 40. "E. Shara Musvosvi" is 17
        // chars and ends the header at 57.
        hymnLyrics = "894. Shoko Renyu Mambo Chiedza Changu – E. Shara Musvosvi\n\n"
                + "M: Shoko renyu Mambo chiedza changu...\n\n"
                + "V: S/A: Chiedza changu-u chiedza changu-u Mambo \n"
                + "– chiedza changu Mambo – chiedza changu.\n\n"
                + "T: Chiedza changu-u chiedza changu-u – \n"
                + "chiedza changu Mambo – chiedza changu.\n\n"
                + "B: Mambo shoko renyu --- Mambo shoko renyu \n"
                + "--- Mambo shoko renyu, Alleluya shoko \n"
                + "renyu chiedza changu.\n\n"
                + "Madetembo:\n\n"

                + "1. Uyai vana munditeerere vana-a-a munditeereree-\n\n"
                
                + "2. Onai runako – rwaMaambo --- runako – rwaMaambo\n\n"
                
                + "3. Tarisai kuna Maambo – tarisai kuna Maambo\n\n"
                
                + "4. Muchapenya – nembiri yake – muchapenya nembiri yake\n\n"
                
                + "Chorus:\n\n"
                + "All: Shoko renyu Maambo --- chiiyedza changu \n"
                + "--- shoko renyu Maambo --- chiiyedza changu.\n";

        // bold title and italic author in an enlarged header, then italic sections
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 40, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Covers 0 to 57, so the title, dash and author are all scaled by 1.3.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These two italic ranges, 376–388 and 590–691, are hand-counted positions in the full
        // string. Any edit earlier in hymnLyrics moves the text they were meant to cover.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 376, 388, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 590, 691, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(builder);

        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // After this call, long-pressing the TextView runs onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The inflated menu resource supplies the items whose ids onContextItemSelected compares
        // against.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        // Share gets the same plain string as copy, without spans.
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
        // Register here and unregister in onPause. A preference change made while paused never
        // reaches onSharedPreferenceChanged.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Runs on every resume with the root view inflated in onCreateView.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
