/*
 * Shows one hymn's lyrics in a scrollable text view, with the title bold and enlarged and the
 * chorus in italics, and offers copy and share from a long-press menu. onCreateView stores the
 * inflated root and the plain lyric string in fields. The menu handler reads the string, while
 * onResume and the preference callback pass the stored root to ScreenAppearanceHelper. The
 * preference listener is added in onResume and removed in onPause, so appearance changes are
 * applied only while the fragment is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class ThinaAbantuAsihlabeleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root of the inflated layout. It is set in onCreateView and later passed to the appearance
     * helper, so onResume and the preference callback rely on onCreateView having run first.
     */
    private View view;
    /**
     * Unstyled lyrics. Copy and share send this String, so the bold, italic and size spans used
     * for display are not part of what leaves the app.
     */
    private String hymnLyrics;

    public ThinaAbantuAsihlabeleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "530. Thin\u2019abantu Asihlabele (276)\n" +
                "\n" +
                "1. Thina Bantu asihlabele, \n" +
                "abangcwele baseUganda.\n" +
                "Bakholwa kuMdal\u2019uSomandla,\n" +
                "balalela kuhle kuye, \n" +
                "bafaka ithemba labo kuye,\n" +
                "bamthanda ngamandla onke. \n" +
                "\n" +
                "Chorus: Bayathaba ngokuthaba \n" +
                "ezulwini laphakade.   (2x)\n" +
                "\n" +
                "2. Thina bantu asihlabele, \n" +
                "amabutho kaJesu Kristu behlula \n" +
                "izilingo zonke, \n" +
                "zenkosi embi sibili.\n" +
                "Bazehlula inhliziyo zabo, \n" +
                "zahlala zingelasono.\n" +
                "\n" +
                "3. Thina Bantu asihlabele, \n" +
                "amakholwa aqinileyo;\n" +
                "badela umkhonto lengqamu,\n" +
                "badel\u2019induku lomlilo. \n" +
                "Bakhanuka bonke ukufela uJesu, \n" +
                "umfeli wabo.";

        SpannableStringBuilder spannableText = new SpannableStringBuilder(hymnLyrics);
        // 33 is the length of the title "530. Thin’abantu Asihlabele (276)", so the bold stops
        // just before the title's newline.
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 188 is the newline of the blank line after verse 1, and 245 is the newline after "(2x)".
        // The italic therefore covers both chorus lines.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 188, 245,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0..33 range as the bold span and scales the title to 1.3 times the view's
        // text size.
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableText);

        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register the context menu for this text view
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //on long press this method will be called
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        //check the id of the menu item that was selected
        if(item.getItemId() == R.id.copy_hymn){
            //Call the method to copy the hymn text to the clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            //Call the method to share the hymn text
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        //Let the super class handle any other menu item
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Passes every changed key in the default preferences, with the stored root view, to the
        // helper. requireContext throws if the fragment is no longer attached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        // Registering here pairs with the removal in onPause, so each resume/pause cycle adds and
        // removes the listener once.
        super.onResume();
        //Register the shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //Restore hymn page appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        //Unregister the shared preference listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
