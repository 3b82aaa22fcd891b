/*
 * Shows one short hymn on the shared hymn page layout, its title bold and enlarged, and lets a
 * long press copy or share the plain lyrics. onCreateView sets the view and lyrics fields, which
 * the menu handlers and preference callbacks read afterwards. Preference changes are applied only
 * while the fragment is resumed, and onResume reapplies the stored appearance first.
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

public class MvanaKaNkulunkulu5Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics used by copy and share; assigned in onCreateView.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for ScreenAppearanceHelper after creation.
     */
    private View view;

    /**
     * Public no-argument constructor the framework uses to recreate the fragment.
     */
    public MvanaKaNkulunkulu5Fragment(){

    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span end below equals this title's length, so editing the title means updating it.
        hymnLyrics = "336. Mvana KaNkulunkulu" + "\n\n" +
                     "Mvana kaNkulunkulu, " + "\n" +
                     "kaNkulunkulu   (2x) " + "\n" +
                     "wena osus’izono kaNkulunkulu (2x) " + "\n" +
                     "izono zomhlaba sihawukele " + "\n" +
                     "Mvana kaNkulunkulu wena " + "\n" +
                     "osus’izono kaNkulunkulu " + "\n" +
                     "izono zomhlaba siphe ukuthula, " + "\n" +
                     "izono zomhlaba siphe ukuthula.";

        SpannableStringBuilder spannable = new SpannableStringBuilder(hymnLyrics);

        // "336. Mvana KaNkulunkulu" is 23 characters, so 0 to 23 with an exclusive end styles only
        // the title.
        spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// set bold
        // Enlarges those 23 characters to 1.3 times the base size.
        spannable.setSpan(new RelativeSizeSpan(1.3f), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsContainer.setText(spannable);
        // make textView content scroll able
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // The lyrics view then calls onCreateContextMenu on long press.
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
        // Both branches send hymnLyrics, not the spannable, so no styling is copied or shared.
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other items return the base class result, false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Runs only while the listener is registered, between onResume and onPause, so the view is
        // set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored appearance on each resume, catching changes made while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause(){
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
