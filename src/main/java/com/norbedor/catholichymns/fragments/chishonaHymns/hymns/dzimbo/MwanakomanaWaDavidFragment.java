/*
 * Renders one Shona hymn in a shared hymn layout, styling its heading line by fixed character
 * ranges and letting the user copy or share the text from a long-press menu. The plain lyrics
 * string and the inflated root view are stored in fields during onCreateView. The menu handlers
 * and the appearance helper read those fields later. A preference listener is active only between
 * onResume and onPause, and onResume also reapplies saved appearance settings.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwanakomanaWaDavidFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set once in onCreateView; onResume and the preference callback pass it to
     * ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Kept without spans so copied or shared text carries no formatting.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Offsets in the setSpan calls are counted against this literal, so editing earlier lines
        // moves every later styled range.
        hymnLyrics =
                "517. Mwanakomana WaDavid – C. Chawasarira\n\n" +
                        "M: Mwanakomana waDavid\n\n" +
                        "V: S/A: Samutumwa waMambo hosana, \nngaarumbidzwe hosana Nyamatengatenga\n\n" +
                        "B: Hosana – hosanna Nyamatengatenga\n\n" +
                        "Madetembo:\n\n" +
                        "1. Uchirai imi vanhu vose, \npururudzirai Mwari nenzwi romufaro\n\n" +
                        "2. Nokuti Mwari wokumusorosoro anotyisa, \nndiye Mambo mukuru wenyika yose \n\n" +
                        "3. Ndiye anokundisa ndudzi dzavanhu, \nanodziisa pasi petsoka dzake\n\n" +
                        "4. Ndiye anotigovera nhaka yedu, \ninova fuma yavanhu vaanoda\n\n" +
                        "5. Imbirai Mwari nziyo dzokurumbidza, \ndzishaurei nemwoyo inofara\n\n" +
                        "6. Nokuti Mwari ndiye Mambo wapasi pose, \nmuimbirei mupembererei muchifara \n\n" +
                        "7. Mwari anotonga vasiri veboka rake, \nMwari agere pachigaro chake choumambo \n\n" +
                        "8. Vatongi vose vari pasi paMwari, \nanova ndiye mutongi wavo vose\n";

        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0 to 24 covers "517. Mwanakomana WaDavid"; the credit after the en dash starts at 27 and
        // ends at 41, where the first newline sits.
        ssBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full heading, 0 to 41, by 1.3 times, spanning both the bold title and the
        // italic credit.
        ssBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 176, 188, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //  italicise the Madetembo heading

        // The view shows the spanned copy; the field still holds plain text.
        textView.setText(ssBuilder);

        // Allows the TextView itself to scroll long lyrics.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Makes a long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        // Fills the menu with the copy and share entries from the floating menu resource.
        inflater.inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Both known ids act on hymnLyrics and return true; anything else is left to the
        // superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The listener is registered only while resumed, so this runs with the fragment in the
        // foreground.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Starts receiving appearance changes; onPause removes the same registration.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applies stored settings that may have changed while no listener was active.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Pairs with onResume so the fragment ignores preference changes while paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
