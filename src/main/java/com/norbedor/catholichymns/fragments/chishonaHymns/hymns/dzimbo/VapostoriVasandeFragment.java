/*
 * Displays a fixed lyric text in a scrollable TextView, with character-range spans marking its
 * opening line and two later passages, and gives it a long-press menu to copy or share the words.
 * The plain string and root view are saved in onCreateView for the menu and preference callbacks.
 * A listener on the default preferences, active from onResume to onPause, restyles the page when a
 * setting changes.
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

public class VapostoriVasandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled copy of the text shown; spans go onto a separate SpannableStringBuilder, so this
     * string carries none.
     */
    private String hymnLyrics;

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTextView = this.view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1096. Vapostori Vasande \u2013 L. Tagwira\n\nM: S/A: Vapostori vasande\n\nV: S/A: Tinorumbidza kutumika \nnokuzvipira kwenyu, \nhamuna kuda kukoma kana\nkuzvifunga mukuparidzira \ndama roruponeso\n\nB: Tinorumbidza kutumika \nnokuzvipira kwenyu \nhamuna kuda kukoma,\nkuzvifunga mukuparidzira \ndama roruponeso\n\nMadetembo:\n\n1. Makatumwa naMambo Yesu \nkufamba muchiparidzira \nndudzi dzose-e \n\n2. Tichirangarira basa \nrenyu mwoyo yedu inozara \nnokurumbidza-a \n\n3. Mwari wakakupai tuso \nyokuva pedyo naye-e\n\n4. Tikumbirireiwo isu mubasa \nrokudzidzisa chitendero-o\n\nChorus:\n\nS/A: Hamuna kuda kokoma \nkana kuzvifunga, mukuparidzira \ndama roruponeso \n\nB: Hamuna kukoma, kuzvifunga \nmukuparidzira dama roruponeso\n";


        Spannable spannable = new SpannableStringBuilder(hymnLyrics);
        // Bold 0–23 is "1096. Vapostori Vasande", 23 characters; italic 26–36 is "L. Tagwira", 10
        // characters after " – "; the 1.3 size span shares that end of 36.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 26, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both ranges count from the start of hymnLyrics: an edit before 292 shifts both, one
        // between them shifts only the second, and 687 must not pass the string's end or setSpan
        // throws.
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 292, 304, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.ITALIC), 542, 687, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        hymnsTextView.setText(spannable);
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());// Make the TextView scrollable
        // Lets a long-press on the lyrics open the menu built in onCreateContextMenu.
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
        if(item.getItemId()==R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId()==R.id.share_hymn){
            Common.shareHymn(this.requireContext(),hymnLyrics);
            return true;
        }
        // Items this fragment does not handle go to the superclass, which returns false so other
        // handlers may take them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Reached only between onResume and onPause, after onCreateView has set this.view.
        ScreenAppearanceHelper.changeHymnPageAppearance(this.requireContext(), this.view, sharedPreferences,key);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Register before restoring so nothing changed after this point is missed, and restore so
        // changes made while paused still show.
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(this.requireContext(), this.view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(this.requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }

}
