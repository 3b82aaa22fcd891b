/*
 * Shows a fixed lyric text in a scrollable TextView with an enlarged, styled first line, and
 * offers copy and share from a long-press context menu. onCreateView builds the text and keeps the
 * root view and the plain string in fields: the menu handler reads the string, and the preference
 * callback restyles the view. The listener is attached only between onResume and onPause, and
 * onResume also reapplies the saved appearance.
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

public class VanopupuriraMambo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text with no spans; copy and share pass this string, so they carry the words without
     * the styling. It stays null until onCreateView runs.
     */
    private String hymnLyrics;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTextView = this.view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1094. Vanopupurira Mambo \u2013 T. Mukombera\n\nM: Vanopupurira Mambo\n\nV: S/A: Vachapupurirwa pamberi \npaMwari vachapupurirwa \nvanopupurira Mambo\n\nB: Vanopupurira Mamboo \nvachapupurirwaa \nvanopupurira Mambo\n\nMadetembo:\n\n1. Ndichaimba ndichireva \nngoni dzaMwari nariini, \nndichiparidza kutendeka kwake \nkumarudzi avanhu.\n\n2. Kedenga-denga kunorumbidza \nzvishamiso zvake, \nnokutendeka kwake\npagungano ravakarurama.\n\n3. Ndianiko mudenga \nangaenzaniswa naMwari, \nndianiko pakati pavanhu \nakafanana naMwari?\n\n4. Iye Mwari anotyiwa \npagungano ravakarurama, \nanofanira kutyiwa kupfuura\nvanomupoteredza.\n\n5. Ndianiko ane simba \nakafanana naye, \nkutendeka kwake \nkunomukomboredza. \n\n6. Akaputsanya vakaipa \nsavanhu vakaurayiwa, \nakaparadzira vavengi \nvake noruoko\nrwake rwakasimba\n\n7. Denga napasi ndezvake, \nnyika nezvose iye akazvisika.\n\n8. Vane ropa rakanaka vanonzwa \ninzwi rake, vanofamba \nmumwenje wechiso chake.\n\n9. Vakudziwe Baba noMwanakomana \nnaMweya Musande, sezvakanga zviri\npakutanga nazvino nakare \nkose nemisi isingaperi\n";

        Spannable spannable = new SpannableStringBuilder(hymnLyrics);

        // Span offsets are fixed character indices: "1094. Vanopupurira Mambo" is 24 characters,
        // so 0–24 bolds the number and title and stops at the space before the en dash.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Index 27 is past the space, en dash and space at 24–26; "T. Mukombera" is 12 characters,
        // so the italic ends at 39, the first newline.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 27, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole first line, 0–39, to 1.3 times the layout's text size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting the lines above, 200–212 covers "Madetembo:" at 201–211 plus a newline on each
        // side; changing any earlier character shifts the heading out of this range.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 200, 212, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        hymnsTextView.setText(spannable);
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());// Make the TextView scrollable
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
        // Returning true consumes the item; any other id goes to the superclass, which leaves it
        // unhandled.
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

        ScreenAppearanceHelper.changeHymnPageAppearance(this.requireContext(), this.view, sharedPreferences,key);

    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Runs after registration so settings changed while this page was paused are applied on
        // return, not only those changed later.
        ScreenAppearanceHelper.restoreHymnPageAppearance(this.requireContext(), this.view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
