/*
 * Presents one fixed hymn in the shared hymn layout, formatting its heading, credit and verse
 * label by setting spans at literal character indices. onCreateView fills two fields, the plain
 * lyrics and the root view. The copy and share menu actions use the former, and preference-driven
 * restyling uses the latter. Listening for preference changes starts in onResume, after the saved
 * look is restored, and stops in onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MamboYesuMunotikokeraKumabikoEnyuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Lyrics without styling, which is what the copy and share actions hand over.
     */
    private String hymnLyrics;
    /**
     * Root view kept for restyling. It stays null until onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        view = layoutInflater.inflate(R.layout.fragment_hymns_layout,viewGroup,false);

        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // All span indices below are positions in this literal, so changing earlier wording
        // invalidates them.
        hymnLyrics = "388. Mambo Yesu Munotikokera Kumabiko Enyu – Rev. M. T. Nyamarebvu\n\n" +
                "M: S/A: Mambo Yesu munotikokera-a \n" +
                "kumabiko enyu muchiti-i\n\n" +
                "V: B: Chiuyai munotikokera chiuyai, \n" +
                "mudye muviri wangu chiuyai,\n" +
                "tambozvipira pamwe nemi kuna Mwari \n" +
                "Baba asi zvino tave kutiswawo nemi-i.\n\n" +
                "S/A: --- Chiuyai – chiuyai-i mudye \n" +
                "muviri wangu chiuyai-i, Mambo Yesu\n" +
                "tambozvipira pamwe nemi kuna Mwari \n" +
                "Baba asi zvino tave kutuswawo nemi.\n\n" +
                "Madetembo:\n\n" +
                "1. Chenesai mwoyo yedu inopfidza ive imba yenyu. \n\n" +
                "2. Gutisai mweya yedu irarame nokufanana nemi.\n";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "388. Mambo Yesu Munotikokera Kumabiko Enyu" spans 0..41, so bold stops at 42. After the
        // spaced en dash (42..44), the 21-character credit "Rev. M. T. Nyamarebvu" runs 45..65, so
        // italic covers 45..66 and the 1.3x size covers the whole first line, 0..66.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD),0,42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),45,66,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f),0,66,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Twelve characters ending right after the "Madetembo:" heading, so only the verse label
        // is italic.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),410,422,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableStringBuilder);
        // Lets the lyrics scroll within the TextView.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics shows the copy/share menu inflated below.
        registerForContextMenu(hymnLyricsTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Uses the host activity's inflater to fill the menu with the shared copy and share items.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // true marks copy or share as handled. Other ids are left to the superclass.
        if (item.getItemId()==R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if (item.getItemId()==R.id.share_hymn)
        {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        else
        {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Delivered only between onResume and onPause, when requireContext cannot fail and view is
        // set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registration is undone in onPause, so this fragment hears preference changes only while
        // resumed.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Resyncs with saved settings on each resume, because edits made while paused did not
        // trigger the callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
