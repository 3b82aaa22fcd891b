/*
 * Shows one hymn's lyrics in a scrollable TextView and offers copy and share from a long-press
 * context menu. onCreateView builds styled text by placing spans at fixed character offsets in the
 * lyrics string. It keeps the plain string and the root view in fields. The menu callbacks reuse
 * the plain string, while the preference listener and onResume pass the root view to
 * ScreenAppearanceHelper. The listener is registered in onResume and removed in onPause, so
 * appearance changes reach the page only while it is in the foreground.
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

public class TenziMwariMuponesiWanguFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{

    /**
     * Unstyled lyrics set in onCreateView; copy and share receive this plain text, not the spanned
     * copy shown on screen.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callback and onResume can restyle the
     * page after onCreateView returns; it is null until onCreateView has run.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "933. Tenzi Mwari Muponesi Wangu – S. Musasa\n\nM: S/A: Tenzi Mwari Muponesi wangu\n\nV: All: Ndinodaidza kwamuri Tenzi \n--- pandinokumbira rubatsiro, \niinzwaiwo chichemo changu, \nndinokumbira kuponeswa nemi.\n\nB: --- Ndinodaidza kwamuri \nTenzi pandinokumbira rubatsiro, \ninzwaiwo chichemo changu, \nndinokumbira kuponeswa nemi\n\nMadetembo:\n\n1. Ndinorwara, ndinotambudzika ndichida kufa\n\n2. Nokuti mweya wangu wazara \nnamatambudziko nama-tambudziko \n\n3. Ndava semunhu asina simba, \nndashaiwa chandingaite\n\n4. Kubvira pauduku hwangu \nndinotambudzika ndichida kufa \n\n5. Upenyu hwangu hwavapedyo norufu\n\nChorus: \n\nB: Zuva nezuva --- ndinodaidza kwamuri \nTenzi muponesi wangu --- raneta nokuchema\n\nS/A: --- Zuva nezuva ndinodaidza kwamuri \nTenzi, ziso rangu raneta nokuchema\n";
        SpannableStringBuilder ssb = new SpannableStringBuilder(hymnLyrics);
        // Every span offset is a character index into hymnLyrics, so any edit to the text before
        // an offset means shifting it by hand; setSpan throws IndexOutOfBoundsException if an end
        // passes the string length. Here 0..31 covers "933. Tenzi Mwari Muponesi Wangu" and stops
        // before the " – " separator.
        ssb.setSpan(new StyleSpan(Typeface.BOLD),0,31,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 34 skips the three characters " – " at 31..33, and the nine characters of "S. Musasa"
        // end at 43.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),34,43,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the whole first line by 30% relative to the TextView's current text size, so
        // the heading still scales if that size changes.
        ssb.setSpan(new RelativeSizeSpan(1.3f),0,43,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting through the lyrics, 320 and 321 are the two newlines before the heading and
        // 322..331 is "Madetembo:", so this italicizes that heading.
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),320,332,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new StyleSpan(Typeface.ITALIC),592,762,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Without this, long-pressing the lyrics would never reach onCreateContextMenu.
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
        // Returning true marks the item as handled; ids not matched here fall through to the
        // superclass.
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
        // Forwards the changed key with the stored root view; requireContext throws
        // IllegalStateException if this runs while detached, which the unregister in onPause
        // avoids.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with the removal in onPause so callbacks arrive only while the fragment is
        // resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Changes made while the page was paused were never delivered to the listener, so the
        // current appearance is reapplied on every resume.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view); //refresh/restore page views changes
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Must mirror the registration in onResume, or the preferences keep calling a fragment
        // that may no longer be attached.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
