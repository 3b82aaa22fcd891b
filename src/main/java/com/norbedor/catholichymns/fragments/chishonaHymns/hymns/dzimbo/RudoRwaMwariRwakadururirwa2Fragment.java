/*
 * Presents one hymn as styled, scrollable lyrics and lets a long press copy or share them.
 * onCreateView inflates the shared layout, fills hymnLyrics, applies bold, italic and size spans
 * at fixed character offsets, and registers the text view for a context menu. The copy and share
 * items work on the plain lyrics field. Between onResume and onPause the fragment listens to the
 * default shared preferences and passes changes, with the stored root view, to
 * ScreenAppearanceHelper. onResume also restores the saved appearance first seen on the page.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Registers itself as the preference listener, so the add in onResume and the remove in onPause
 * must both use this instance.
 */
public class RudoRwaMwariRwakadururirwa2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Stored root view that preference callbacks pass to the appearance helper; set once in
     * onCreateView.
     */
    private View root;
    /**
     * Lyrics without styling, read later by the copy and share actions; null before the view
     * exists.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager inserts the returned view into the container.
        root = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnTV = root.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions below are fixed indices into this text, so edits before or within a
        // styled part require recounting them.
        hymnLyrics = "877. Rudo RwaMwari Rwakadururirwa – C. T. Mujuru\n\n" +
                "M: Rudo rwaMwari rwakadururirwa rwose\n\n" +
                "V: All: Rudo-ho rwaMwarii rwakadururirwa \n" +
                "rwose, mumwoyo yedu naMweya Mutsvene, \n" +
                "Mweya Mutsvene watakapiwa\n\n" +
                "Madetembo:\n\n" +
                "1. Mwari simukai muparadze vavengi venyu \n\n" +
                "2. Vanokuvengai ngavatize pamberi penyu\n\n" +
                "3. Vakarurama ngavafare\n\n" +
                "4. Ngavafare kwazvo pamberi pedu\n\n" +
                "5. Imbirai Mwari ndiye simba redu \n\n" +
                "6. Pururudzirai Mambo wedu\n\n" +
                "7. Akatigutsa nezviyo zvakanaka \n\n" +
                "8. Nouchi hwunobva padombo\n\n" +
                "9. Mweya waMwari uchavandudza chiso chenyika \n\n" +
                "10. Munotungidza moto worudo mukati medu\n\n" +
                "Chorus:\n\n" +
                "All: Rwakadurirwa rwose \n" +
                "naMweya Mutsvene watakapiwa\n";

        // hymnLyrics stays plain; only this builder receives the spans.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // End-exclusive: 0 to 33 covers "877. Rudo RwaMwari Rwakadururirwa".
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn number and hymn name
        // Skips " – " at 33 to 35; the composer credit runs from 36 to 48, the end of the heading
        // line.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 36, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Composer name
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 195, 207, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Verses heading
        // The end offset 628 has to stay within the string, or setSpan throws during view
        // creation.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 565, 628, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn chorus

        hymnTV.setText(builder);
        // Allows the lyrics to scroll inside the TextView when they are longer than the view.
        hymnTV.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu built in onCreateContextMenu.
        registerForContextMenu(hymnTV);

        return root;
    }

    //this method is responsible for creating the floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the copy and share entries checked by id in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returns true once an item is handled; other ids reach the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Sends the plain lyrics, not the styled text.
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered in the resumed window, so root is set and the fragment is
        // attached; key selects which appearance setting changes.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), root, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listening resumes here and the saved appearance is reapplied, covering changes made
        // while the fragment was paused.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), root);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Undoes the onResume registration so preference changes stop reaching this fragment once
        // it pauses.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.unregisterOnSharedPreferenceChangeListener(this);
    }
}
