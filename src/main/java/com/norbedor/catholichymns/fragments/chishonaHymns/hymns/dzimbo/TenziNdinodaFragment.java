/*
 * Renders a short hymn with a bold, enlarged title line and italic sections in a scrollable
 * TextView, and copies or shares the plain lyrics from a long-press menu. onCreateView fills two
 * fields, the plain string and the root view, that the later callbacks depend on. Appearance
 * preferences are listened to only while resumed, and each resume restores the current settings
 * through ScreenAppearanceHelper.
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

public class TenziNdinodaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * Unspanned lyrics used as the payload for copy and share.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for ScreenAppearanceHelper; null until onCreateView runs.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot false leaves attaching the view to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "935. Tenzi Ndinoda – J. Mutandiko\n\nM: Tenzi ndinodaa\n\nKudavira & Chorus:\n\nS/A/T: Ndinoda Tenzi nokuti anondinzwaa \nanoteerera minamato yangu\nakarerekera nzeve yake\n\nB: Tenzi nokuti anondinzwaa --- \nminamato yangu akarerekera nzeve yake \n\nMadetembo:\n\n1. Misungo yorufu yakandipoteredza \nkutyisa kweguva kunorovesa hana yangu \n\n2. Ndinodanidza Zita raTenzi \nTenzi ndinokumbira mundiponese\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Fixed character offsets into hymnLyrics, which must be recounted whenever the text is
        // edited; setSpan throws if an end exceeds the length. 0..18 spans "935. Tenzi Ndinoda".
        ssb.setSpan(new StyleSpan(Typeface.BOLD),0,18,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // After the title at 0..17 and " – " at 18..20, "J. Mutandiko" takes twelve characters, 21
        // to 33.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),21,33,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first line is drawn 30% larger than the TextView's current text size.
        ssb.setSpan(new RelativeSizeSpan(1.3f),0,33,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting the text, "M: Tenzi ndinodaa" sits at 35..51 and is followed by newlines at 52
        // and 53, so the span starts on the blank line just before the "Kudavira & Chorus:"
        // heading.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),53,249,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        // Scrolling is handled by the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu whose items are handled in onContextItemSelected.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // True means handled; other ids go to the superclass.
        if(item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Uses the view saved in onCreateView; requireContext throws IllegalStateException if
        // called while detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Active only until onPause removes it.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Preference edits made while paused were missed, so each resume re-applies them.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view); //refresh/restore page views changes
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Balances the onResume registration so no callback reaches a paused or detached fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
