/*
 * Displays one Shona hymn as styled, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView inflates the shared hymn layout and wraps the lyrics in a
 * SpannableStringBuilder whose spans sit at fixed character offsets. It then registers the
 * TextView for the context menu. The lyrics and the inflated view are kept in fields because the
 * menu handler and the preference listener use them later. While resumed, the fragment listens to
 * the default SharedPreferences and passes each change to ScreenAppearanceHelper.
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

public class IniMariaNdinodaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept so the preference callbacks, which run after onCreateView returns, can restyle this
     * same hierarchy; it is null until onCreateView runs.
     */
    private View view;
    /**
     * Plain String used by copy and share, so those actions carry the words without any of the
     * spans.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Every span offset below counts UTF-16 chars into this string, and the dash counts as one
        // char. Editing text before a span shifts what that span covers, and an end past the
        // string length makes setSpan throw IndexOutOfBoundsException.
        hymnLyrics = "153. Ini Maria Ndinoda – Sr. Mary Mandeya (HLMC)\n\nM: Ini Maria ndinofa Maria ndinoda\n\nV: S/A: Ndinoda kugara somwana wenyu \nvirago mune-e simba amai vaKristo \nvirago mune tsitsi tambirai kukudai \nkwangu handidi kusiya imi Maria \n\nB: --- Kugara somwana wenyu virago \nmunee simba amai vaKristo virago \nmune tsitsi tambirai kukudai \nhandidi kusiya imi Maria\n\nMadetembo:\n\n1. Mbiri yavavirigo tinokukudzai \nmuri kubatsira vaKristo \n\n2. Mukutambudzika nemhandu dzavo \nndinokutetazve ndikumbirire \n\nChorus:\n\nAll: Zvikuru muri kunyaradza \nvanoringira kunemi Maria ndikumbirire\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);

        /* Set Bold text, style and size */
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 25 skips the space, dash and space at chars 22 to 24, and the 23-char attribution that
        // follows ends at 48. The bold span above ends at 22, just after "153. Ini Maria Ndinoda".
        str.setSpan(new StyleSpan(Typeface.ITALIC), 25, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Spans title and attribution together; at 1.3, a 16sp body size draws the heading at
        // 20.8sp.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Body offsets that stay on the intended words only while every character before them is
        // unchanged.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 355, 367, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new StyleSpan(Typeface.ITALIC), 489, 568, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tv.setText(str);
        // Lets the TextView scroll its own content, so long lyrics can be read within the layout's
        // bounds.
        tv.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now calls onCreateContextMenu below.
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // The copy_hymn and share_hymn ids matched in onContextItemSelected come from this menu
        // resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.copy_hymn) {

            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);

            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);

            return true;
        }

        // Any other id goes to the base Fragment, which returns false, so the selection is not
        // consumed here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, @Nullable String key) {

        // Called only between onResume and onPause, while registered, so view has already been
        // inflated.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /* Register SharedPreference change listener when fragment is active */
    @Override
    public void onResume() {

        super.onResume();

        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored settings, picking up any change made while the listener was
        // unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /* Unregister SharedPreference change listener when fragment is in background */
    @Override
    public void onPause() {

        super.onPause();

        // Must remove the same instance registered in onResume so that paused fragments do not
        // keep restyling their views.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
