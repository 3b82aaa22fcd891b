/*
 * Shows hymn 1067 as a scrollable page with a bold title, an italic author line and italic section
 * headings, and offers copy and share from a long-press menu. onCreateView stores the plain lyrics
 * and the inflated root, then builds a styled copy from fixed character offsets for the TextView.
 * While resumed the fragment forwards default SharedPreferences changes, together with the root
 * view, to ScreenAppearanceHelper, and each resume restores the saved appearance first.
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

public class VakakomborerwaVaromboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, reused by the preference callbacks to restyle the page.
     */
    private View view;

    /**
     * Plain lyrics that copy and share send, free of the spans added for display.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The heading here is shorter than in the sibling hymns, so these offsets are counted for
        // this string alone; copying the numbers from another hymn would style the wrong text.
        hymnLyrics = "1067. Vakakomborerwa Varombo – Sr. Chiedza Ruvarashe Ndoro (LCBL)\n\n" +

                "M: Vakakomborerwa varombo-o" +
                "\n\nV: All: Vakakomborerwa, varombo mumweya, " +
                "\nnokutiii umambo hwedenga ndohwavo-o\n\n" +

                "Madetembo:\n\n" +

                "1. Vakakomborerwa-a vanosuruvara-a" +
                "\n\n2. Nokutii vachazonyaradzwa-a" +
                " \n\n3. Vakakomborerwa-a vakapfava-a" +
                "\n\n4. Nokutii vachazogara nhaka yenyika" +
                " \n\n5. Vakakomborerwa vane nzara nenyota" +
                " yoururami" +
                " \n\n6. Nokutii vachazogutiswa-a" +

                "\n\n7. Vakakomborerwa vanoita tsitsii" +
                "\n\n8. Nokutii vachazoitirwawo tsitsi" +

                "\n\n9. Vakakomborerwa avo vane moyo yakachena" +
                " \n\n10. Nokuti vachazoona Mwari" +

                "\n\n11. Vakakomborerwa vawadzanisi" +
                "\n\n12. Nokutii vachazonzi vana vaMwari " +

                "\n\n13. Vakakomborerwa avo vanogaroshushirwa ururami" +
                " \n\n14. Nokutii umambo hwedenga ndohwavo" +

                "\n\nChorus:\n\n" +

                "All: Umambo hwedenga ndohwavo-o\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Title in bold, the rest of the heading and marked sections in italics
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After " – " at 28 to 30, the 34-character author line runs from 31 to 64, hence the end
        // of 65.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole heading, title and author together.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 65, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first verse part ends with the two newlines at 173 and 174, so this 12-character
        // range takes both newlines plus the 10-character "Madetembo:".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 173, 185, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This 41-character range matches the width of the newline, "Chorus:", the blank line and
        // "All: Umambo hwedenga ndohwavo-o" without the final newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 706, 747, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvHymn.setText(spannableStringBuilder);

        // Lets the TextView scroll its own content, needed for this long list of verses.
        tvHymn.setMovementMethod(new ScrollingMovementMethod());

        // Connects long presses on the lyrics to onCreateContextMenu.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the copy and share items from floating_context_menu.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Matches copy and share by id and consumes the click with true; other items are passed to
        // the superclass.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reached while resumed, since the listener exists from onResume to onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Begins listening each time the page returns to the front.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Catches up on settings changed while paused, when no change events were delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the listening started in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
