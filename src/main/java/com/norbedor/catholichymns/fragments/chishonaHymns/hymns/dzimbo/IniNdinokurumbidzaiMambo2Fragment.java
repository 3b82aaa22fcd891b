/*
 * Shows one Shona hymn as a scrollable page whose heading is styled with spans, and lets the user
 * copy or share the lyrics from a long-press menu. onCreateView inflates the shared layout, styles
 * the heading and one body span by fixed offsets, and registers the lyrics for the context menu.
 * The lyrics and root view are stored in fields for the menu handler and the appearance code.
 * onResume subscribes to the default SharedPreferences and restores the page look, and onPause
 * unsubscribes.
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

public class IniNdinokurumbidzaiMambo2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view kept for ScreenAppearanceHelper, which restyles it after onCreateView has
     * returned.
     */
    private View view;
    /**
     * Unformatted lyrics passed to Common for copy and share.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below index chars of this literal, so they must be rechecked whenever the
        // text before them changes.
        hymnLyrics = "158. Ini Ndinokurumbidzai Mambo – C. Chawasarira\n\nM: Ini ndinokurumbidzai Mambo\n\nV: S/A: Nomweyo wangu wosee – \nmweya wanguwo unopembereraha \n--- muponesi wangu\n\nB: Nomweyo wangu wosee – mweya \nwanguwo unopembereraha – \nMwari muponesi wangu\n\nMadetembo:\n\n1. Ini ndinokurumbidzai Mambo nomwoyo \nwangu wose, nokuti wakatarisa \n\n2. Netsiye nyoro muranda nhando wake\n\n3. Chionai kubvira zvino marudzi ose \nachanditi munatswi, nokuti Samasimba \nwakandiitira zvinhu zvikuru \nzita rake rinoera\n\n4. Anonzwira tsitsi avo vanomutya \nkubvira chizvarwa nechizvarwa\n\n5. Anoita zvina masimba noruoko rwake \nanoparadza vanozvikudza nendangariro \ndzemwoyo yavo\n\n6. Anobvisa vanyamasimba pazvigaro \nzvavo achisimudzira vanhu nhando \n\n7. Vanenzara anovagutsa nezvinhu \nzvakanaka vapfumi anovaendesa vasina \n\n8. Wakabatsira Israeri muranda wake \nsezvaakatsitsidzira madzibaba edu \n\n9. Akayeukawo tsitsi dzake kunaAbrahama \nnokuna vedzinza rake nemisi isingaperi\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        /* Set Bold text, style and size */
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "158. Ini Ndinokurumbidzai Mambo" is 31 chars, which is where the bold span ends. After
        // 3 chars of dash separator, the 14-char attribution covers 34 to 47, ending at 48.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 34, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 1.3 factor over chars 0 to 47 turns a 16sp base into 20.8sp for the heading.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The only body span in this hymn, 13 chars at a fixed position. setSpan throws
        // IndexOutOfBoundsException if the text no longer reaches 254.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 241, 254, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(str);
        // Makes the TextView scroll internally so the nine verses can be read past its visible
        // height.
        tv.setMovementMethod(new ScrollingMovementMethod());

        // Ties the lyrics' long press to onCreateContextMenu.
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // The menu resource provides the copy_hymn and share_hymn ids handled next.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Both branches use requireContext(), which throws IllegalStateException if the fragment
        // is no longer attached.
        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Defers other ids to the base Fragment, whose default returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String key) {

        // Reached only while the listener is registered, after view has been set in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /* Register SharedPreference change listener when fragment is active */
    @Override
    public void onResume() {

        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies saved settings on return, since preference changes made while paused were not
        // delivered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /* Unregister SharedPreference change listener when fragment is in background */
    @Override
    public void onPause() {

        super.onPause();

        // Removes the same listener instance added in onResume so that the hidden page stops
        // reacting.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
