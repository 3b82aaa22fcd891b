/*
 * Displays one hymn as a scrollable, span-styled TextView and copies or shares its plain lyrics on
 * long press. onCreateView keeps the lyrics string and the root view in fields for the later
 * callbacks. The onResume and onPause pair controls when preference changes are heard.
 * ScreenAppearanceHelper restyles the saved root view each time the fragment resumes and on each
 * change of a preference key.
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

public class TenziNdiyeAnosimudziraSimbaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * Plain lyrics kept for clipboard and share so styling spans are not passed along.
     */
    private String hymnLyrics;
    /**
     * Root view kept for ScreenAppearanceHelper after onCreateView returns; null until then.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The view is attached by the fragment manager, not by the inflater.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "937. Tenzi Ndiye Anosimudzira Simba – S. Chakanya\n\nM: Tenzi ndiye anosimudzii-ra si-mba rangu\n\nV: S/A: Teenzi ndiye anosimudzira va-ro-mbo-o, \nachivabvi-sa mu-gu-ru- va-a, \nachivabvisa muguruva, achindovagadza-a-a \npamwe chete-e-e, namachinda-a\n\nB: --- Teenzi ndiye anosimudzira simba rangu, \nanosimudzira varombo, anosimudzira varomboo, \nachindovagadza-a-a pamwe chete-e-e, namachinda-a\n\nMadetembo:\n\n1. Munogutisa-a vane nzara, \nvanoshaya-a-a, imi-i Mwari. \n\n2. Munosimbisa-a vakaneta, \nvakaremerwa imi Mwari-i \n\n3. Ndinofarira-a ruponeso \nrwaTenzi, mupi woupenyu \n\n4. Tenzi anochengeta-a tsoka \ndzavatsvene vake\n\nChorus:\n\nS/A: Moyo wangu unofarira Tenzi, \nunofar-iira Tenzi-i, anosimudzira si-mba –\nrangu-u, anosimudzira-a simba ra-ngu\n\nB: Moyo wangu unofarira Tenzi, \nunofarira Tenzi Mwari simba rangu\nanosimudzira simba rangu\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Each offset is a character index into hymnLyrics and must be recounted if the text
        // changes; setSpan throws on an end past the length. 0..35 is "937. Tenzi Ndiye
        // Anosimudzira Simba".
        ssb.setSpan(new StyleSpan(Typeface.BOLD),0,35,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The three-character " – " takes 35..37, and "S. Chakanya" fills 38 to 49.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),38,49,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The heading line is drawn 30% larger than the TextView's current text size.
        ssb.setSpan(new RelativeSizeSpan(1.3f),0,49,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),387,399,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),614,829,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        // The TextView scrolls its own text when it overflows.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Connects the lyrics view to onCreateContextMenu for the copy and share items.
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
        // A handled item returns true; any other id is passed to the superclass.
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
        // Restyles the saved root view for the changed key; requireContext throws
        // IllegalStateException if this fires while detached.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registered only for the time between onResume and onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes saved while the fragment was paused never reached the listener, so the current
        // settings are applied again on each resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view); //refresh/restore page views changes
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Must pair with the onResume registration so the preferences stop calling this fragment
        // once it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
