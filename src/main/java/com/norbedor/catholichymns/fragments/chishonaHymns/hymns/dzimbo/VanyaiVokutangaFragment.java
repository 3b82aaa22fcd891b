/*
 * Renders one fixed lyric text as styled, scrollable text and lets a long-press copy or share it.
 * onCreateView stores the inflated root and the unstyled string in fields, which the other
 * callbacks then depend on: the context-menu handler sends the string to helper methods, and
 * preference changes restyle the stored root. Preference updates are received only while the
 * fragment is resumed.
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

public class VanyaiVokutangaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    private String hymnLyrics;

    /**
     * Read by onSharedPreferenceChanged and onResume; both run after onCreateView, which assigns
     * it.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTextView = this.view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1095. Vanyai Vokutanga \u2013 P. K. Mudzengi\n\nM: Vanyai vokutanga ndimi \nmbiru dzechitendero\n\nV: S/A: Tinorumbidza nokuzvipira \nkwenyu hamuna kukoma kana kuzvifunga \napo makatumwa naMambo muchiparidza \ndama roruponeso kundudzi dzose dzavanhu\n\nB: Tinorumbidza kutumika \u2013ha \nnokuzvipira hamuna kukoma \nhamuna kana kuzvifunga apo \nmakatumwa naMambo kufamba \nmuchiparidza dama roruponeso \nkundudzi dzose dzavanhu\n\nMadetembo:\n\n1. Kana tichikurangarirai mwoyo \nyedu inozara nekukurumbidzai \n\n2. Makagamuchira mutoro uyu \nnamaoko maviri uye makasarudza \nkufa panokuukanda pasi\n\n3. Musakanganwe basa renyu \nrokudzidzisa chitendero\n\n4. Tinoda kuva munyu wapasi \nnechiedza chapasi sokureva \nkwakaita iye Mambo Yesu\n\nChorus:\n\nS/A: Chiregaiwo kutikanganwa \ntikumbirireiwo tigone kufamba munzira ya makafamba imi tisingatyi \nchinhu kunyangwe tikasagona \nkuparidza nomuromo tive \nnezviito zvinotaura zvoga \nkuti tinoukama naKristo\n\nB: Chiregaiwo regaiwoho \nasi tikumbirireiwo \ntigone kufamba munzira\nyamakafamba imi tisingatyi \nchinhu kunyangwe tikasagona \nkuparidza nomuromo tive \nnezviito zvinotaura zvoga\ntinoukamaa tinoukama naKristo\n";


        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // "1095. Vanyai Vokutanga" is 22 characters, so bold covers 0–22; the italic starts at 25
        // past " – ", and "P. K. Mudzengi" is 14 characters, ending at 39 where the size span also
        // ends.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 25, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Hard-coded indices into hymnLyrics: inserting or removing text anywhere before 404 moves
        // the words under both this range and the next, so both must be recounted after any such
        // edit.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 404, 416, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This range runs to 1118, so the string must keep at least 1118 characters or setSpan
        // throws.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 700, 1118, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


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
        // Each branch returns true to stop further dispatch; requireContext throws if the fragment
        // is no longer attached.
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

        // The key is passed through so the helper can tell which setting changed; this.view is the
        // root stored in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(this.requireContext(), this.view, sharedPreferences,key);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here rather than at creation so updates are handled only while the page is in
        // front; onPause removes it.
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(this.requireContext(), this.view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must match the registration in onResume; otherwise the preferences would keep calling
        // back into a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
