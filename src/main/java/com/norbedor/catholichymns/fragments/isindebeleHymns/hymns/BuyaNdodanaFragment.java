/*
 * Shows one hymn with a chorus as a scrollable page: a bold, enlarged title, an italic chorus and
 * an italic closing reference and credit. The lyrics view opens a long-press menu whose copy and
 * share items hand the unstyled string to Common. While resumed, the fragment follows
 * display-setting changes through ScreenAppearanceHelper, using the root view saved in
 * onCreateView.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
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

public class BuyaNdodanaFragment extends Fragment implements OnSharedPreferenceChangeListener {

    /**
     * Saved root view that the preference callbacks restyle.
     */
    private View view;
    /**
     * Unstyled lyrics for the copy and share actions; the spans stay on screen only.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "183. Buya Ndodana (106)\n\nChorus: Buya, buya ndodana buya \nbuyele khaya, buya, \nulahlekile kude, \nwoz\u2019 ekhaya! \n\n1. Ezweni lezihambi laph\u2019oyakhona, \nizwa izwi lithi, ndodana yami! \n\n2. Ezweni lendlala uphel\u2019 amandla, \nwoz\u2019uzojabula, ndodana yami! \n\n3. Woza ekudleni, haw\u2019 ukhohliwe, \nwoza edilini, ndodana yami! \n\n4. Uzulele kude, woqhubeka na? \nngikuthethelele, ndodana yami! \n\n5. Awula zihlobo, awulakhaya, \nngikuthand\u2019unjalo, ndodana yami! \n\n(c/f Luka 15, 11-32) \nC. Zikhali";
        SpannableStringBuilder lyrics = new SpannableStringBuilder(hymnLyrics);
        // "183. Buya Ndodana (106)" is 23 characters, so 0 to 23 (end exclusive) is exactly the
        // title line. The size span below uses the same range.
        lyrics.setSpan(new StyleSpan(Typeface.BOLD),0,23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC),25,110, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 32 chars are "(c/f Luka 15, 11-32) \nC. Zikhali". Measuring from length() keeps
        // this span on the closing lines even if the verses change length.
        lyrics.setSpan(new StyleSpan(Typeface.ITALIC),lyrics.length()-32,lyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setSpan(new RelativeSizeSpan(1.3f),0,23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(lyrics);
        // Lets the text view scroll its own content when the lyrics are taller than the view.
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Both handled ids come from floating_context_menu, which onCreateContextMenu inflates.
        // Any other id is left to the superclass.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, between onResume and onPause, so the context is available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listening only while resumed limits live restyling to the visible page.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved appearance, because changes made while paused fired no callback
        // here.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
