/*
 * Displays one hymn. onCreateView inflates the shared hymn layout, builds the lyrics string,
 * styles parts of it with spans at fixed offsets, and registers the text view for a long-press
 * copy/share menu. The root view is kept so that ScreenAppearanceHelper can apply preference
 * changes to it while the fragment is resumed, and restore the saved appearance on each resume.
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

public class MununureMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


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
        // Both actions pass the plain hymnLyrics string, so the styling spans are never copied or
        // shared. That string is set in onCreateView, before any long-press is possible.
        if (item.getItemId() == R.id.copy_hymn) {
            //Copy the hymn
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Any other item id goes to the base handler, which does not consume it.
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

        hymnLyrics = "471. Mununure Mambo – M. Kanene\n" +
                "\n" +
                "M: S/A/T: Mununure Mambo mweya yavakafa\n" +
                "\n" +
                "V: S/A/T: Mununure Mambo, mweya yavakafa \n" +
                "vose Mambo Mununure mweya yavakafa vose\n" +
                "\n" +
                "B: Mweya yavakafa vose --- Mambo mununure \n" +
                "mweya yavakafa vose, yavakafa vose\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. S/A/T: Regai ichimbidzike, kuona mwenje womufaro\n" +
                "B: Regai ichimbidzike, kuona mwenje "
                + "Womufaro usingagumi\n" +
                "\n" +
                "2. S/A/T: Muigamuchire kumusha kwayo koushe wokudenga\n" +
                "B: Muigamuchire kumusha koushe wokudenga\n" +
                "\n" +
                "Chorus: \n" +
                "\n" +
                "S/A/T: Mambo mununure mweya yavakafa vose\n" +
                "\n" +
                "B: --- Mweya yavakafaa vose, yavakafa vose\n";

        // The span offsets below are end-exclusive indices into hymnLyrics, so any edit to the
        // text before a range shifts what that range covers.
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);

        // "471. Mununure Mambo" fills 0-18 and " – " fills 19-21. So the italic span 22-31 is
        // exactly "M. Kanene", and the 1.3x span 0-31 enlarges the whole title line without its
        // newline.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 22, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting line lengths down from the title, 235-247 takes in the "Madetembo:" heading
        // (236-245) together with the newline on each side of it.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 235, 247, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 452 is the blank line before "Chorus: " and 549 is the string's full length. Shortening
        // the text therefore makes setSpan throw IndexOutOfBoundsException.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 452, 549, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvHymnLyrics.setText(ssb);
        tvHymnLyrics.setMovementMethod(new ScrollingMovementMethod());

        // Needed for the long-press menu built in onCreateContextMenu to appear at all.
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

        // The listener is registered here and removed in onPause, so onSharedPreferenceChanged
        // runs only while the fragment is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance, which covers preferences changed while no listener was
        // registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
