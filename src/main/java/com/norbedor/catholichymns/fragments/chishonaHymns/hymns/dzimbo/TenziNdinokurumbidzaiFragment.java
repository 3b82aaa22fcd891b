/*
 * Presents one hymn's lyrics with a styled heading and italic sections in a scrollable view, and
 * offers long-press copy and share of the plain text. onCreateView sets up the text and saves the
 * lyrics string and the root view. Those saved fields are what the menu handler and the appearance
 * callbacks use later. The fragment listens to the default SharedPreferences between onResume and
 * onPause and refreshes its appearance on each resume.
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

public class TenziNdinokurumbidzaiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * Plain lyrics shared with copy and share, so neither receives styling spans.
     */
    private String hymnLyrics;
    /**
     * Saved root view for the appearance helper; null before onCreateView.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The fragment manager attaches the returned view, hence attachToRoot false.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "936. Tenzi Ndinokurumbidzai – R. Chivende\n\nM: Tenzi ndinokurumbidzai \nnokuti makandinyukura-a\n\nV: All: Imi Tenzi makaburitsa \nmweya wangu munzvimbo yavakafa\nmukandidzorera hupenyu – \nndinokutendai nokusingaperi\n\nMadetembo:\n\n1. Tenzi Mwari ndakachema kwamuri \nmukandibatsira mukandirapa \n\n2. Moyochena wenyu ndowenguva dzose\n\n3. Nomoyochena wenyu Tenzi makandimisa \nkuita gomo chairo kusimba \n\n4. Makasandura kuungudza kwangu kukava kufara\n\nChorus:\n\nS/A: Imbai rumbidzai Tenzi imi vakakrurama \nvake tendai zita rake rinoera \n\nB: --- Rumbidzai Tenzi --- \nvakarurama vake zita rake rinoera\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Offsets count characters in hymnLyrics and shift with any edit before them; setSpan
        // throws if an end passes the length. 0..27 is "936. Tenzi Ndinokurumbidzai", five
        // characters of number plus 22 of words.
        ssb.setSpan(new StyleSpan(Typeface.BOLD),0,27,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // " – " sits at 27..29, so "R. Chivende" runs eleven characters from 30 to 41.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),30,41,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the heading line to 1.3 times the TextView's current text size.
        ssb.setSpan(new RelativeSizeSpan(1.3f),0,41,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // By count, 211 is the newline before the heading, 212..221 is "Madetembo:" and 222 the
        // newline after it, so this italicizes that heading.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),211,223,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),440,586,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        // Lets the TextView scroll lyrics longer than the screen.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Required for a long press to open the menu built in onCreateContextMenu.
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
        // Returning true consumes the selection; unmatched ids are passed to the superclass.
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
        // Relies on the view stored by onCreateView; requireContext throws IllegalStateException
        // if called while detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Listening lasts only while resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Catches any settings changed while paused, when no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view); //refresh/restore page views changes
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Removes the listener added in onResume so callbacks never arrive while paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
