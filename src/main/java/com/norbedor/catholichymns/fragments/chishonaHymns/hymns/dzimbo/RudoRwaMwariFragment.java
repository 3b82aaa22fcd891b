/*
 * Displays one hymn's lyrics as styled, scrollable text and offers copy and share through a
 * long-press menu. onCreateView inflates the hymn layout, builds the lyrics, styles the title,
 * composer, verses heading and chorus by character offset, and registers the view for a context
 * menu. The menu callbacks use the plain lyrics kept in a field. While resumed, the fragment
 * listens to the default shared preferences and hands each change, with the stored root view, to
 * ScreenAppearanceHelper. onResume also reapplies the saved appearance, and onPause stops
 * listening.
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
 * The same object serves as the preference listener, so onResume and onPause must add and remove
 * this exact instance.
 */
public class RudoRwaMwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, kept for the appearance helper in later callbacks; null before
     * onCreateView.
     */
    private View root;
    /**
     * Plain lyrics, set in onCreateView and read again by the copy and share actions.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Inflated without attaching because the fragment manager places the returned view in the
        // container.
        root = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnTV = root.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // This title is shorter than the others, so the heading offsets below are smaller; any
        // change to the text means recounting every offset.
        hymnLyrics = "875. Rudo RwaMwari – B. R. Mutindimuri\n\n" +
                "M: S/A: Rudo rwaMwari – rwakadururirwaa\n\n" +
                "V: S/A: Ruuu-do – rwaMwari – rwakadururirwa \n" +
                "mumoyo yeduu – naMweya Mutsvene – \n" +
                "naMweya Mutsvene – watakapiwaaa\n\n" +
                "B: Ru-udo – rwaMwari rwakadururirwa \n" +
                "– mumoyo yeduu – naMweya Mutsvene – \n" +
                "rwose naMweya Mutsvene – watakapiwaaa\n\n" +
                "Madetembo:\n\n" +
                "1. Mwari simukai – muparadze va-vengi venyuuu\n\n" +
                "2. Vanokuvengai ngavati-zee – pamberi penyuu\n\n" +
                "3. Vaa-karurama-a – ngavafaree – vagofara \n" +
                "kwasvoo – pamberi penyuu \n\n" +
                "4. Imbirai Mwari – ndiye simba reduuu – \n" +
                "pururudzirai Mambo wedu \n\n" +
                "5. Akatigutsa – nezviyo zvakanaka nouchi \n" +
                "hwunobva padomboooo\n\n" +
                "Chorus:\n\n" +
                "All: Mwe-ya waMwari – muchavandudza chisooo \n" +
                "– chenyika mugotungidza motoooo – worudoo \n" +
                "– rudoo mukati meduuu\n";

        // Styles are added to this builder, leaving hymnLyrics as plain text for copy and share.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Bold covers 0 to 18, "875. Rudo RwaMwari", with the end index excluded.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn number and hymn name
        // The dash and its spaces fill 18 to 20, so the composer credit is 21 to 38, the last
        // character of the heading line.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 21, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Composer name
        // Enlarges title, dash and composer together by 30 percent; only the dash stays unstyled
        // apart from size.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 306, 318, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Verses heading
        // The chorus end of 731 must not pass the string's length, or setSpan throws.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 610, 731, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn chorus

        hymnTV.setText(builder);
        // Enables scrolling of the text within the TextView itself.
        hymnTV.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu that onCreateContextMenu inflates.
        registerForContextMenu(hymnTV);

        return root;
    }

    //this method is responsible for creating the floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Loads the copy and share items whose ids are tested in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Handled items return true; anything else is left to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            // The clipboard gets the plain string, without spans.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so root and the attached
        // context are available; the helper reacts to the given key.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), root, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reapplies the stored appearance because any change made while paused reached no
        // listener.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), root);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Matches the registration in onResume, so a paused fragment no longer reacts to
        // preference changes.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.unregisterOnSharedPreferenceChangeListener(this);
    }
}
