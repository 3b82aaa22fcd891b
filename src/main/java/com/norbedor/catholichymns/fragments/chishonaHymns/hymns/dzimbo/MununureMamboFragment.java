/*
 * Shows a single hymn on one page. onCreateView inflates the hymn layout, fills the lyrics text
 * view with a span-styled copy of the hymnLyrics string, and registers that view for a long-press
 * copy/share menu. The stored root view receives appearance changes from the default shared
 * preferences while the fragment is resumed, and gets a full restore on every resume.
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

public class MununureMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


/*
The following are methods that show a context menu when a TextView is long-pressed
 */
    private String hymnLyrics;

    /**
     * Runs when the registered lyrics view is long-pressed and fills the menu from
     * floating_context_menu using the activity's inflater.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater()
                .inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // hymnLyrics is a plain String, so copying or sharing sends the text without the bold,
        // italic or size spans.
        if (item.getItemId() == R.id.copy_hymn) {
            //Copy the hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }



    /*
    The following are methods and instances relating to adjusting the page layout
     */

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tvHymnLyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "470. Mununure Mambo – S. M. Ponde\n" +
                "\n" +
                "M: Mununure Mambo --- mununure Mambo\n" +
                "\n" +
                "V: All: Mweya yavakafa mununure \n" +
                "Mambo mweya yavakafa vose \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Regai ichimbidzike kuona mwenje womufaro "
                + "usingagumi \n" +
                "\n" +
                "2. Muigamuchire kumusha kwayo kwoushe hwokudenga\n";

        // The offsets below are hard-coded and end-exclusive. "470. Mununure Mambo" is 0-18, " – "
        // is 19-21 and "S. M. Ponde" is 22-32, which gives the bold 0-19, italic 22-33 and 1.3x
        // 0-33 ranges.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 22, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 132-145 runs from the newline that ends the verse, through the "Madetembo:" heading
        // (134-143), to the newline after it. Editing any earlier text moves this range.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 132, 145, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHymnLyrics.setText(ssb);
        // Lets the TextView scroll its own text when the lyrics are taller than the visible area.
        tvHymnLyrics.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(tvHymnLyrics);

        return view;
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only between onResume and onPause; the helper receives the stored root view and
        // the key that changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes the onResume registration so that no preference callbacks reach the fragment
        // while it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
