/*
 * Displays one hymn's lyrics in a scrollable text view and offers copy and share of the plain text
 * from a long-press menu. The heading is enlarged, with a bold title and an italic credit, and the
 * section labels are italic. The styled text is built once in onCreateView, while the plain lyrics
 * and the root view stay in fields for the menu handlers and the appearance helper. Preference
 * changes restyle the page only between onResume, which registers the listener and restores the
 * saved appearance, and onPause, which unregisters it.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class FaraiMamboAchauyaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Inflated root, kept so the appearance helper can restyle it later.
     */
    private View view;
    /**
     * Unstyled text used for clipboard copy and for sharing.
     */
    private String hymnLyrics;

    public FaraiMamboAchauyaFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tvHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below indexes into this string, so changing any text before an offset
        // means recounting it.
        hymnLyrics = "79. Farai Mambo Achauya – R. Svosve\n" +
                "\n" +
                "M: Farai Mambo achauya. \n" +
                "\n" +
                "V: S/A: Mambo achauya farai achauya \n" +
                "Mambo Alleluya-ha farai Mambo achauya. \n" +
                "\n" +
                "B: Alleluya Mambo achauya \n" +
                "Alleluya farai Mambo achauya. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Tarirai Mambo achazouya \n" +
                "navasarudzi vake vose. \n" +
                "\n" +
                "2. Nezuva irero chiedza \n" +
                "chikuru chichazopenya. \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Farai Mambo achauya \n" +
                "achauya Mambo Alleluya \n";

        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // "79. Farai Mambo Achauya" is 23 characters, so 0 to 23 bolds the number and title.
        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 23, 24 and 25 hold the space, the dash and the space, so the 9-character credit
        // runs from 26 to 35.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 26, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Applies 130 percent size to the first line, 0 to 35, and leaves out the newline at 35.
        ssb.setSpan(new RelativeSizeSpan(1.3f), 0, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 1.3 times approximately
        // Summing each line with its newline puts the Madetembo: heading at 200.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 200, 211, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 313 to 373 italicises the closing Chorus block at the end of the text; 373 must stay
        // within the text length or setSpan throws.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 313, 373, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The TextView receives the spans, while hymnLyrics keeps only the plain characters.
        tvHymn.setText(ssb);
        tvHymn.setMovementMethod(new ScrollingMovementMethod());
        // Registering the view makes a long press trigger onCreateContextMenu.
        registerForContextMenu(tvHymn);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the copy and share entries into the menu the system passes in.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both branches pass the plain string, so the copied or shared text carries no styling.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Items with other ids go to the default implementation.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called for any key in the default preferences while registered; the helper receives the
        // key and decides what to restyle.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here rather than in onCreateView limits callbacks to the resumed state.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Restores the saved appearance on every resume, because changes made while paused raised
        // no callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the registration made in onResume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
