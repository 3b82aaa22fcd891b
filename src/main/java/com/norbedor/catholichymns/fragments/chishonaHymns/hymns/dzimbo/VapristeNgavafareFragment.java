/*
 * Shows one fixed lyric text in a self-scrolling TextView, styling its first line and one later
 * range with spans, and supports copy and share through a long-press menu. Fields set in
 * onCreateView carry the plain text to the menu handler and the root view to the appearance
 * helper, which is applied in onResume and on each preference change while resumed.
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

public class VapristeNgavafareFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Copied or shared as plain text; it is assigned in onCreateView, so the menu actions rely on
     * the view having been created, which a long-press on it already implies.
     */
    private String hymnLyrics;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTextView = this.view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1097. Vapriste Ngavafare \u2013 E. M. Sibanda\n\nM: Vapriste ngavafare\n\nV: S/A: Vave nokururama \nvapriste venyu, vave \nnokururama vasarudzwi \nvenyu ngavafare vave \nnokururama vapriste venyu\n\nB/T: Vasarudzwi venyu \nvapriste venyu, vasarudzwi \nvenyu ngavafare, vave \nnokururama vapriste venyu\n\nMadetembo:\n\n1. Mwari imi makandiziva, \nmunoziva kugara kwangu \npasi nokusimuka kwangu \n\n2. Munocherechedza kufamba \nkwangu munoziva nzira \ndzangu dzose\n\n3. Nokuti shoko risati ravapo \nparurimi rwangu tarirai \nimi matoriziva rose\n\n4. Kuziva kwenyu \nkunondishamisa kwazvo, \nzviri kumusoro handigoni \nkusvikira kwazviri\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Bold 0–24 is "1097. Vapriste Ngavafare"; "E. M. Sibanda" is 13 characters starting at
        // 27, so its italic and the 1.3 size span both end at 40.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 27, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 284–296 is counted from the start of the string; recompute it if any earlier text
        // changes, and keep 296 within the string length or setSpan throws.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 284, 296, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnsTextView.setText(spannable);
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());// Make the TextView scrollable
        // Registers the TextView so a long-press builds the context menu below.
        registerForContextMenu(hymnsTextView);

        return this.view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // requireContext throws IllegalStateException if the fragment has been detached by the
        // time the item is chosen.
        if(item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId()==R.id.share_hymn){
            Common.shareHymn(this.requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Delegates to the helper with the changed key and the stored root; it runs on each
        // preference write while this fragment is resumed.
        ScreenAppearanceHelper.changeHymnPageAppearance(this.requireContext(), this.view, sharedPreferences,key);

    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Applies the saved appearance each time the page returns to the front, covering settings
        // changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(this.requireContext(), this.view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume so a paused page receives no preference callbacks.
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
