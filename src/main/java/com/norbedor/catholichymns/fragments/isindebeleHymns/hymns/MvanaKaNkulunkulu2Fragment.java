/*
 * Shows one short hymn on the shared hymn page layout, with the title bold and enlarged, and
 * offers copy and share of the plain lyrics from a long-press menu. onCreateView fills the view
 * and lyrics fields that the menu handlers and preference callbacks rely on. Appearance follows
 * the default shared preferences, applied on each resume and on every change while resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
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

public class MvanaKaNkulunkulu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text handed to copy and share; assigned in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Inflated root, kept for the appearance helper calls after creation.
     */
    private View view;

    /**
     * Required public no-argument constructor for fragment recreation.
     */
    public MvanaKaNkulunkulu2Fragment(){

    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below depend on the exact title length.
        hymnLyrics = "332. Mvana KaNkulunkulu" + "\n\n" +
                "Mvana kaNkulunkulu, " + "\n" +
                "wena osus’izono (2x) " + "\n" +
                "izono zomhlaba, " + "\n" +
                "usihawukele (2x) " + "\n" +
                "Mvana kaNkulunkulu, " + "\n" +
                "wena osus’izono (2x) " + "\n" +
                "izono, zomhlaba siphe ukuthula.";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // "332. Mvana KaNkulunkulu" is 23 characters, so the exclusive range 0 to 23 styles just
        // the title.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// set bold
        // Enlarges the same 23 characters to 1.3 times the text size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spannable);


        // make textView content scroll able
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // The lyrics view now opens onCreateContextMenu on long press.
        registerForContextMenu(hymnLyricsContainer);// copy hymn text view
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share both receive hymnLyrics, the unstyled string.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items not handled here return the base class result, false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only reached while resumed, since the listener lives between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistered again in onPause, keeping callbacks to the foreground period.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Picks up appearance changes saved while this fragment was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
