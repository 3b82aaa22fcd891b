/*
 * Shows hymn 762 as styled, scrollable text, with a long-press menu to copy or share it.
 * onCreateView builds the lyrics, places spans at fixed character offsets and registers the
 * context menu. Between onResume and onPause the fragment listens to the default preferences and
 * lets ScreenAppearanceHelper restyle the view.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A fragment for showing a hymn.
 */
public class NdiriWenyuNariniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private View view;
    /**
     * Plain String without spans, so copy and share send unstyled text.
     */
    private String hymnLyrics;

    /**
     * The public no-argument constructor lets the framework re-create the fragment after a
     * restart.
     */
    public NdiriWenyuNariniFragment()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "762. Ndiri Wenyu Narini – P. Q. Gomba\n" +
                "\n" +
                "M: Ndiri wenyu narini\n" +
                "\n" +
                "V: All: Yesu wangu Yesu wangu chido \n" +
                "chenyu chakanyanya imi makandisarudza\n" +
                "kutevera gwara renyu ndiri weenyu narini \n" +
                "imi moga imi moga ndinorasa pfuma dzose \n" +
                "he ibvai zviteyo zvapasi Yesu wangu \n" +
                "ndidzivirirei ndiri wenyu narini\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Gamuchirai gamuchirai mweya wangu nomuviri \n" +
                "\n" +
                "2. Ndinozvipira kunemi ndiponesei ndipindurei \n" +
                "\n" +
                "3. Inzwa Yesu inzwa Yesu zvino ndinokutsidzirai \n" +
                "\n" +
                "4. Kuitira imi moga kwazvo nomoyo muchena \n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Ndiri wenyu narini nharini\n";

        SpannableStringBuilder span1 = new SpannableStringBuilder(hymnLyrics);

        // End offsets are exclusive: "762. Ndiri Wenyu Narini" fills 0–22, so 0..23 bolds it, and
        // 26..37 italicises "P. Q. Gomba" after the dash.
        span1.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span1.setSpan(new StyleSpan(Typeface.ITALIC), 26, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the whole title line, 0..37, which stops before its newline, to 1.3 times the
        // view's current text size.
        span1.setSpan(new RelativeSizeSpan(1.3f), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // These are hard-coded positions: 289..301 reaches the Madetembo: heading, so any edit
        // earlier in the lyrics moves what these italic ranges cover.
        span1.setSpan(new StyleSpan(Typeface.ITALIC), 289, 301, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span1.setSpan(new StyleSpan(Typeface.ITALIC), 492, 533, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(span1);
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items other than copy and share fall to the default handling, which returns false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with onPause, so the listener and its requireContext() call run only while the
        // fragment is resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the stored appearance, catching changes made while paused, when no listener
        // was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Skipping this would leave a listener that could fire after detach, where
        // requireContext() throws.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
