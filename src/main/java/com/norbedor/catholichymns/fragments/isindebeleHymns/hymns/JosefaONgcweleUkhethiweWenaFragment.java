/*
 * Puts one hymn's text on screen in a scrollable view, with the title line bold and 1.3 times
 * larger, and serves a long-press menu that hands the text to Common. onCreateView fills the two
 * fields first; the menu handler then reads the lyrics, and the appearance calls read the view.
 * The page follows the default shared preferences in two ways: a full restore in onResume, and
 * per-key updates that arrive only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

/**
 * Acting as its own preference listener lets onPause remove exactly the instance that onResume
 * added.
 */
public class JosefaONgcweleUkhethiweWenaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Page root shared by onCreateView, onResume and the preference callback.
     */
    private View view;
    private String hymnLyrics;

    public JosefaONgcweleUkhethiweWenaFragment() {
        // An empty constructor is required
    }

    /**
     * Silences the lint check for hard-coded text passed to setText in this method.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // The lyrics TextView from the shared layout; the context menu is attached to it.
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "525. Josef\u2019oNgcwele Ukhethiwe Wena (271)\n\n" +
                "1. Josef\u2019oNgcwele, \n" +
                "ukhethiwe wena, \n" +
                "phakathi kwamadoda onke, \n" +
                "ukumkhulisa uMsindisi wethu, \n" +
                "lokumondla enguMntwana nje. \n\n" +

                "2. Josef\u2019oNgcwele, \n" +
                "wena walamlela, \n" +
                "uMariya loMntwana wakhe. \n" +
                "Ungumyanga nje, \n" +
                "wabasebenzela ukudla \n" +
                "kwakho ngezandla zakho.\n\n" +

                "3. Josef\u2019oNgcwele, \n" +
                "mondli woMsindisi, \n" +
                "siyabonga sikuhlonipha, \n" +
                "sikhulekele kuluMntwana wakho, \n" +
                "asiphe sonke izipho zakhe. \n\n" +

                "4. UMntwana wakho walalela kuwe, \n" +
                "esahlezi laph\u2019emhlabeni, \n" +
                "uyalalela njalo ezulwini, \n" +
                "ngokuba yena, eluthando qho!";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // setText keeps the spans because it receives a Spanned value.
        hymnLyricsTextView.setText(str);
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics.
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // The menu ids come from floating_context_menu, which is inflated in onCreateContextMenu.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else{
            // Other ids fall to the superclass, which returns false.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Forwards every changed key; nothing is filtered here.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences screenAppearancePreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        screenAppearancePreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplied on each resume to pick up settings changed while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences screenAppearancePreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Without this, a change after the fragment detached would reach requireContext() and
        // throw.
        screenAppearancePreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
