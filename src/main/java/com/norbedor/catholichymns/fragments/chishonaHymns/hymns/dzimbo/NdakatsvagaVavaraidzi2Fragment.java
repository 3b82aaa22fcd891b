/*
 * Puts one eight-verse hymn on screen as scrollable text with a bold and enlarged title, an italic
 * author and an italic section heading. The user can copy or share the unstyled text through a
 * long-press menu. The lyrics and root view are kept in fields by onCreateView for the menu
 * handler and the appearance helper, whose listener is live only while the fragment is resumed.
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

public class NdakatsvagaVavaraidzi2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;
    /**
     * Used only after onCreateView has run. The listener registered in onResume and the restore
     * call both pass it to the helper.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "686. Ndakatsvaga Vavaraidzi – K. Rukweza\n\n" +
            "M: Ndakatsvaga vavaraidzi\n\n" +

            "V: All: Vavaraidzi asi kwakanga \n" +
            "kusina munhu\n\n" +

            "Madetembo:\n\n" +
            "1. Kushoorwa kwakaputsa mwoyo wangu, \n" +
            "ndaremerwa kwazvo\n\n" +

            "2. Isai joko rangu pamusoro penyu, \n" +
            "mudzidze kwandiri\n\n" +

            "3. Uyai kwandiri imi mose makaneta \n" +
            "makaremerwa, ini ndichakuzorodzai\n\n" +

            "4. Ndakaona mvura ichibuda, \n" +
            "parutivi rworudyi rweimba yaMwari\n\n" +

            "5. Avo vakadonherwa nayo, \n" +
            "ivo vose vakaponeswa\n\n" +

            "6. Kana munhu ane nyota, \n" +
            "ngaauye kwandiri kuti anwe\n\n" +

            "7. Kana muchinwa mvura yandinokupai, \n" +
            "hamuchazovi nenyota nokusingaperi \n\n" +

            "8. Pane chido norudo, Mwari aripowo\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Positions count characters in hymnLyrics: "686. Ndakatsvaga Vavaraidzi" is 0..27, then "
        // – " takes 27..29 and "K. Rukweza" 30..40. The 1.3 size span covers 0..40.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 30, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" occupies 116..125, so 115..127 also covers one newline before and one after
        // it. The verses below carry no spans.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 115, 127, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricTextView.setText(str);
        // Without a movement method the TextView would not scroll its own text.
        hymnLyricTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(hymnLyricTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the same floating copy/share menu for every long press registered on this
        // fragment.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Item IDs are compared in order. An ID matching neither falls through to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // If we got here, the user's action was not recognized.
        // Invoke the superclass to handle it.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //----Change Appearance of Hymn Page----//
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The restore call runs on every resume, so the page reflects settings changed while the
        // listener was off.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //----Restore appearance Settings of Hymns Page----//
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters from the same default store used in onResume, so the pair stays balanced
        // across pause/resume cycles.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
