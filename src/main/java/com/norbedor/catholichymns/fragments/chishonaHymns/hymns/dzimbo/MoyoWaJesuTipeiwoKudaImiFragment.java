/*
 * Presents a single hard-coded hymn whose heading and later ranges are styled by character index,
 * inside a TextView that scrolls itself. Two fields link the lifecycle callbacks, and onCreateView
 * fills both. The context menu reads hymnLyrics for copy and share, while onResume and the
 * preference listener pass view to ScreenAppearanceHelper.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MoyoWaJesuTipeiwoKudaImiFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text for copy and share; styling is applied only to the builder made from it.
     */
    private String hymnLyrics;
    /**
     * Reused after creation by the ScreenAppearanceHelper calls.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "444. Moyo WaJesu Tipeiwo Kuda Imi – P. Chinodya\n\n" +
                "M: S/A: Moyo waJesu tipeiwo kuda imi\n\n" +
                "K: S/A: Imba yaMwari, musuwo wedenga, \n" +
                "imba yaMwari moyo musande waJesu,\n" +
                "muzere unyoro norudoo, tipeiwo kuda imi\n\n" +
                "B: Imba yaMwarihi, musuwo weedenga, imba yaMwarihi, \n" +
                "moyo musande waJesu, muzere unyoro norudo choto \n" +
                "chinotsva nechido, tipeiwo kuda imi\n\n" +
                "Madetembo:\n\n" +
                "1. Makaumbwa namweya musande mumimba maamai \n" +
                "muvirigo, munhu mumwechete neizwi raMwari\n\n" +
                "2. Muzere unyoro norudo choto chinotsva \n" +
                "nechidoo makaponderwa matadzo edu \n\n" +
                "3. Makazadzwa noruzvidzo makabaiwaa \n" +
                "nepfumo makaripira mhosva dzedu \n\n" +
                "4. Makafadza Baba zvikuru munosuwiwa namakomo \n" +
                "asingaperi munogara naMwari hwenyu\n\n" +
                "Chorus:\n\nS/A: Munobvisa matadzo, matadzo apasi pose, \n" +
                "munofadza vasande voosee chitarisiro chavose \n" +
                "vanofira munemi\n\nB: Munobvisa matadzo apasi, matadzo apasi, munofadza \n" +
                "vasandee chitarisiro chavose vanofira muneemi\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 0..33 is "444. Moyo WaJesu Tipeiwo Kuda Imi": 5 chars of number, then words of 4, 6, 7,
        // 4 and 3 letters with four spaces between them.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 36..47 is "P. Chinodya"; the space, en dash and space at 33..35 stay unstyled.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Spans the whole heading, dash included, at 1.3 times the text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Later offsets count every character of the lines above, so any change to those lines
        // moves them; recount from the start after edits.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 339, 351, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setSpan throws IndexOutOfBoundsException when an end passes the text length, so
        // shortening the lyrics means lowering these ends.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 670, 887, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Makes a long press on the lyrics open the floating context menu.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Items come from floating_context_menu; the handler below matches copy_hymn and
        // share_hymn.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true once an item is handled so it is not passed on.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // requireContext holds here because this runs only while the listener is registered.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Changes made while this page was paused reach it only through this call.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
