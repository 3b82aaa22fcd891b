/*
 * Displays one hymn as styled, scrollable text and lets the user copy or share it from a
 * long-press menu. onCreateView builds the page once. It stores the plain lyrics and the root view
 * in fields. The copy, share and appearance callbacks later work from those fields. Preference
 * changes are followed only between onResume and onPause, and onResume reapplies the stored
 * appearance to catch anything missed in between.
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

public class TenziMwariWakoAnokurayiraFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * Plain lyrics kept for the clipboard and share actions so those receive text without styling
     * spans.
     */
    private String hymnLyrics;
    /**
     * Root view from onCreateView; the appearance helper needs it after onCreateView returns, and
     * it stays null before that.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The container is passed only for layout parameters; the fragment manager attaches the
        // view, so attachToRoot stays false.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "934. Tenzi Mwari Wako Anokurayira – D. Bulaki\n\nM: Tenzi Mwari wako anokurayira\n\nV: S/A: Mwari wako – anokurayira – kuti uchengete \nmitemo nemirayiro yake – rangarira kuichenegeta \nnomwoyo wako wose nomweya wako wose\n\nB: Nhasi uno – anokurayira – kuti uchenegete \nmi-te-mo saka rangarira kuichengeta \nnomwoyo wako wose nomweya wako wose\n\nMadetembo:\n\n1. Nhasi uno iwe wabvuma pachena \nkuti Tenzi ndiye Mwari wako \n\n2. Watsidzawo kuti uchafamba munzira \ndzake uchichengeta mitemo yake yose \n\n3. Uye kuti uchateerera manzwi ake\n\n4. Imi muchaita kuti zita \nrake rirumbidzwe nokukudwa\n\n5. Imi muchava vanhu vake \npachake sokuvimbisa kwaakaita\n\nChorus:\n\nS/A: Tenzi akatsidzawo – uchava rudzi \nrwake chairwo – sezvaakakupikira –\nunofanira – kuchengeta – mirayiro yake yose\n\nB: Tenzi atsidza – kuti – iwe – rudzi \nrwake chairwo sezvavakukupikira uye\niwe – unofanira – kuchengeta \n– mirayoyiro yake yose\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Offsets index into hymnLyrics and do not follow edits to the text, and an end beyond its
        // length makes setSpan throw. 0..33 is exactly "934. Tenzi Mwari Wako Anokurayira": 5
        // characters for "934. " plus 28 for the words and spaces.
        ssb.setSpan(new StyleSpan(Typeface.BOLD),0,33,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title ends at 33, " – " fills 33..35, and "D. Bulaki" runs nine characters from 36
        // to 45.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),36,45,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the title and author line to 1.3 times whatever text size the TextView has, so it
        // tracks later size changes.
        ssb.setSpan(new RelativeSizeSpan(1.3f),0,45,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),336,348,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),636,893,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Spans are all placed before the text is handed to the view.
        textView.setText(ssb);
        // Makes the TextView scroll its own text instead of relying on a parent scroll container.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view up to onCreateContextMenu so a long press shows the copy and share
        // items.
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
        // Each handled item returns true to end dispatch; any other id goes to the superclass.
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
        // Hands the changed key and stored root view to the helper; requireContext would throw
        // IllegalStateException if this fired while detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registration lasts only until onPause, so hidden pages receive no appearance callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Reapplies the saved settings because any change made while paused reached no listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view); //refresh/restore page views changes
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Undoes the onResume registration; leaving it in place would let the preferences call
        // back into a fragment that might be detached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
