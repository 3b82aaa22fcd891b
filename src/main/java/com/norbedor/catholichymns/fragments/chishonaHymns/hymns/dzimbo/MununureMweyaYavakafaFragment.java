/*
 * Presents one hymn. onCreateView inflates the shared hymn layout, sets the lyrics into its text
 * view with bold, italic and enlarged spans at fixed indices, and registers that view for a
 * long-press menu. The menu's Copy and Share items hand the unstyled hymnLyrics string to Common.
 * The kept root view is restyled through ScreenAppearanceHelper on each resume and whenever
 * default shared preferences change while the fragment is resumed.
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

public class MununureMweyaYavakafaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


/*
The following are methods that show a context menu when a TextView is long-pressed
 */
    private String hymnLyrics;

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater()
                .inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both branches use hymnLyrics, which onCreateView sets before the view can be
        // long-pressed. The spans are not part of that plain string.
        if (item.getItemId() == R.id.copy_hymn) {
            //Copy the hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Ids other than copy and share fall through to the base Fragment, which does not consume
        // them.
        return super.onContextItemSelected(item);
    }



    /*
    The following are methods and instances relating to adjusting the page layout
     */

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root is stored in a field because onSharedPreferenceChanged and onResume need it
        // after this method returns.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "472. Mununure Mweya Yavakafa – W. Munodawafa\n" +
                "\n" +
                "M: Mununure mweya yavakafa Mambo \n" +
                "\n" +
                "V: S: Mununure mweya yavakafa, mununure \n" +
                "Mambo yavakafa vose mununure mweya yavakafa\n" +
                "\n" +
                "B: --- Mweya yavakafa mununure Mambo \n" +
                "mweya vose mununure mweya yavakafa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Regai ichimbidzike kuona mwenje \n" +
                "\n" +
                "2. Kuona mwenje worufaro \n" +
                "\n" +
                "3. Womufaroo usingagumii\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Mambo mununure mweya yavakafa\n";

        // "472. Mununure Mweya Yavakafa" spans 0-27, so the bold range ends at 28. " – " fills
        // 28-30 and "W. Munodawafa" fills 31-43, which gives the italic range 31-44 and the 1.3x
        // span 0-44.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 31, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Counting lines, index 240 is the blank line before "Madetembo:" (241-250), so this range
        // covers the heading and the newline on each side of it.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 240, 252, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 342 is the blank line before "Chorus:" and 386 is the final newline, so the chorus
        // heading and line are italic. Any earlier edit to the text shifts both ranges.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 342, 386, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHymnLyrics.setText(ssb);
        tvHymnLyrics.setMovementMethod(new ScrollingMovementMethod());

        // Connects the lyrics view to onCreateContextMenu; without it, a long-press shows no menu.
        registerForContextMenu(tvHymnLyrics);

        return view;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Restores the saved appearance, including any preferences changed while the listener was
        // not registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the registration in onResume, so that preference callbacks stop while the
        // fragment is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
