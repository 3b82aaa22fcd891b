/*
 * Shows one hymn as styled, scrollable text and lets the user copy or share it from a long-press
 * menu. onCreateView inflates the hymn layout, builds the lyrics string and styles the heading,
 * composer and sections with spans at fixed character offsets. It then registers the text view for
 * a context menu. While the fragment is resumed it listens to the default shared preferences and
 * passes each change, with the stored root view, to ScreenAppearanceHelper; onResume also
 * reapplies the saved appearance, and onPause stops listening.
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
 * The fragment is its own preference listener, so the same instance must be registered in onResume
 * and removed in onPause.
 */
public class RubatsiroRwanguRuchabvepikoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated page, kept so that preference callbacks can restyle it after onCreateView returns;
     * null before that.
     */
    private View root;
    /**
     * Plain lyrics used for display and for copy and share; assigned in onCreateView, so the menu
     * actions depend on the view having been created.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView hymnTV = root.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every character added or removed here shifts all later positions, so the span offsets
        // below must be recounted whenever the text changes.
        hymnLyrics = "873. Rubatsiro Rwangu Ruchabvepiko – N. Chigwida\n\n" +
                "M: S/A: Rubatsiro rwangu, rubatsiro \n" +
                "rwangu - kuna Tenzi akasika denga \n" +
                "napasi pose (x2)\n\n" +
                "B: --- Rubatsiro rwangu – runobva --- \n" +
                "akasika denga napasi pose (x2) \n\n" +
                "Madetembo:\n\n" +
                "1. Haangandiregi ndichiputsika mudziviriri \n" +
                "wangu, ndiye mudziviriri wako. \n\n" +
                "2. Haakotsiri kana kuvata hope kuti akuchengete.\n\n" +
                "3. Zuva haringakukuvadzi masikati \n" +
                "kunyange mwedzi usiku.\n\n" +
                "4. Tenzi achakuchengeta kubvira zvino, \n" +
                "kubvira zvino nokusingaperi.\n\n" +
                "Chorus:\n\n" +
                "S/A: Tenzi ari parutivi rwako --- \n" +
                "achakudzivirira munjodzi dzose, \n" +
                "achachengeta upenyu hwako\n\n" +
                "B: -- Ari parutivi rwako --- dzivirira \n" +
                "munjodzi dzose --- upenyu hwako\n";

        // Styling goes on this builder while hymnLyrics stays plain, which is the text that copy
        // and share hand on.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are end-exclusive character indices: 0 to 34 covers "873. Rubatsiro Rwangu
        // Ruchabvepiko" and stops before the space and dash.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn number and hymn name
        // Starts at 37 to skip the three characters " – " at 34 to 36, and ends at 48, the end of
        // the heading line.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 37, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Composer name
        // Enlarges the whole heading line by 30 percent, including the dash between title and
        // composer, which is neither bold nor italic.
        builder.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 211, 223, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Verses heading
        // setSpan throws if an end offset is past the string's length, so this end of 655 has to
        // stay within the lyrics.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 480, 655, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // Hymn chorus

        hymnTV.setText(builder);
        // Lets the TextView scroll its own text when the lyrics are taller than the view.
        hymnTV.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(hymnTV);

        return root;
    }

    //this method is responsible for creating the floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Adds the copy and share items, whose ids onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true marks the item handled; any other id falls through to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            // Passes the plain string, so the copied text carries no bold, italic or size styling.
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
        // Runs only while registered, between onResume and onPause, so root is set and
        // requireContext finds an attached fragment; the helper uses key to decide what to change.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), root, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Changes made while the fragment was paused reached no listener, so the saved appearance
        // is reapplied on every resume.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), root);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes the instance added in onResume, so preference changes made while another screen
        // is showing no longer reach this page.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sp.unregisterOnSharedPreferenceChangeListener(this);
    }
}
