/*
 * Shows one short hymn on the shared hymn page layout with a bold, enlarged title, and lets a long
 * press copy or share the plain lyrics. onCreateView sets the view and lyrics fields used by the
 * menu handlers and preference callbacks. The stored appearance is reapplied in onResume, and
 * preference changes are applied only while the fragment is resumed.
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

public class MvanaKaNkulunkulu3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics read by the copy and share actions; set in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view kept for ScreenAppearanceHelper after onCreateView.
     */
    private View view;

    /**
     * The framework needs this public no-argument constructor to recreate the fragment.
     */
    public MvanaKaNkulunkulu3Fragment(){

    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title's length fixes the span end below, so retitling needs a new offset.
        hymnLyrics = "333. Mvana KaNkulunkulu" + "\n\n" +
                     "Mvana kaNkulunkulu " + "\n" +
                     "wena osusa izono zomhlaba " + "\n" +
                     "sihawukele (2x) " + "\n\n" +
                     "Mvana kaNkulunkulu " + "\n" +
                     "wena osusa izono zomhlaba " + "\n" +
                     "siph’ukuthula.";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // "333. Mvana KaNkulunkulu" is 23 characters; with an exclusive end, 0 to 23 is exactly
        // the title.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// set bold
        // Scales the title's 23 characters to 1.3 times the base size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spannable);
        // make textView content scroll able
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics then calls onCreateContextMenu.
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
        // Both actions use hymnLyrics, so no span styling leaves the fragment.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other items fall to the base class, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Called only while resumed, between the register in onResume and the unregister in
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Reapplies saved settings on each resume, covering changes made while paused.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
