/*
 * Shows hymn 148 as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView lays bold, italic and size spans over a fixed lyrics string, then keeps the
 * root view and the plain string in fields. The menu callbacks reuse the plain string, and the
 * preference callback restyles the kept view. The preference listener is registered only between
 * onResume and onPause, so appearance changes reach the page only while it is in the foreground.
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

public class ImiRumbidzaiMamboFragment extends Fragment implements SharedPreferences
        .OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so onResume and onSharedPreferenceChanged can restyle the
     * page after onCreateView has returned; it stays null until onCreateView runs.
     */
    private View view;
    /**
     * Unformatted lyrics. The copy and share actions send this string, so the spans built below
     * stay on screen only.
     */
    private String hymnLyrics;

        
    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container, false);
        TextView hymnTextView =
            view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        
        // Every span offset below is a literal char index into this string, so changing any
        // character before a span's end shifts which text that span styles.
        hymnLyrics = "148. Imi Rumbidzai Mambo \u2013 Sr. Anna Composer (Holy Cross)\n\nM: Imi rumbidzai Mambo\n\nV: S/A: Imi vafiri vechitendero, \nrumbidzai Mambo imi nokusingaperi\n\nB: --- Vechitendero, rumbidzai \nMambo --- nokusingaperi\n\nMadetembo:\n\n1. Musatye vanhu avo --- \nvanokutambudzai nokukuurayai\n\n2. Kana munhu achishumira Yesu \n--- ngaamutevere iye Mambo\n\n3. Nepaanenge ari iye --- muranda \nwake achavapawoKana munhu achida \nkutevera Mambo --- ngaasimudze \nchipiyaniso chake amutevere\n\n4. Imi Mwari makagadzirira varombo \n--- zvipo zvenyu zvakanaka\n\n5. Mwari makaraira simba renyu --- \nsimbisai Mwari izvo zvamakatiitira \n\n6. Imbirai Mwari, imi ushe hwepasi --- \nimbirai Mambo nziyo dzokurumbidza \n\n7. Ipai Mari simba rake --- simba \nrake riri pamusoro pamakore\n\n8. Imi Mwari munotyisa --- \npanzvimbo dzenyu dzinoera\n\n9. Mwari anopa vanhu vake --- \nvanhu vake simba noumambo\n";

        SpannableStringBuilder spannableHymn = new SpannableStringBuilder(hymnLyrics);
            int start = 0;
            //title in bold
            int end = 24;

            // The range [0, 24) is '148. ' (5 chars) plus 'Imi Rumbidzai Mambo' (19 chars), so it
            // stops at the space before the en dash.
            spannableHymn.setSpan(
            new StyleSpan(Typeface.BOLD),
                 start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            //composer in italics
            int start1 = 27;
            // Start 27 skips the space, en dash and space at 24–26. The 30 chars of 'Sr. Anna
            // Composer (Holy Cross)' then end at 57, which is the first newline.
            int end1 = 57;
            spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC),
            start1,  end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Scales the whole first line, title and composer, to 1.3 times the TextView's text
            // size. Ending at 57 leaves the blank lines and body at normal size.
            spannableHymn.setSpan(new RelativeSizeSpan(1.30f),
                    0, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

           //section heading in italics
            int start2 = 208;
            // Range 208–220 covers the newline before 'Madetembo:', the ten heading chars at
            // 209–218, and the newline after them.
            int end2 = 220;

            spannableHymn.setSpan(new StyleSpan(Typeface.ITALIC), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The styled builder is shown, while hymnLyrics stays plain for the menu actions.
            hymnTextView.setText(spannableHymn);
            // Lets the TextView scroll its own content when the lyrics are taller than the view.
            hymnTextView.setMovementMethod(new ScrollingMovementMethod());
            // A long press on the lyrics now opens the menu built in onCreateContextMenu.
            registerForContextMenu(hymnTextView);
        
        return view;
    }
    
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu,@NonNull View v,@Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu,v,menuInfo);
        // Fills the menu from the floating_context_menu resource. onContextItemSelected then
        // matches the chosen item against copy_hymn and share_hymn.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }

        if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        // Ids other than copy_hymn and share_hymn are left to the base Fragment. Returning true
        // above marks the item as handled here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
        // Runs only while the listener is registered, from onResume to onPause, so
        // requireContext() has an attached context. The key tells the helper which setting
        // changed.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Re-applies the saved appearance settings, because changes made while the page was paused
        // were not delivered to this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes the same fragment instance that onResume registered, so preference callbacks stop
        // once the page leaves the foreground.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
