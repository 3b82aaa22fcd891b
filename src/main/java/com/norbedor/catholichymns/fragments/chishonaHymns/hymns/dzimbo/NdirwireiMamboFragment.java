/*
 * Presents hymn 766 with its title enlarged and partly bold or italic, its opening sections in
 * italics, and copy and share actions on long press. The lyrics String feeds both the styled view
 * and the menu actions. Preference changes restyle the page through ScreenAppearanceHelper while
 * the fragment is between onResume and onPause.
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
public class NdirwireiMamboFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    private View view;
    /**
     * Kept as plain text for the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * A public no-argument constructor is required for re-creation by the fragment manager.
     */
    public NdirwireiMamboFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);

        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The offsets in the spans below count characters of this exact string.
        hymnLyrics = "766. Ndirwirei Mambo – L. Sena\n" +
                "\n" +
                "M: Ndirwirei Mambo\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "S/A: Ndirwirei Mambo pana vavengi \n" +
                "vangu – ndifundisei kuda kwenyu Mambo\n" +
                "\n" +
                "B: Ndirwirei Mambo – vavengi vangu \n" +
                "Mambo ndifundisei --- kuda kwenyu Mambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Varimi vakarima musana wangu Mambo. \n" +
                "All:  Ndirwirei Mambo\n" +
                "\n" +
                "2. Wavakaita mihoronga – mihoronga-a \n" +
                "mihoronga mirefu Mambo. \n" +
                "All: Ndirwirei Mambo\n" +
                "\n" +
                "3. Vakanditambudza kazhinji kubvira \n" +
                "pauduku hwangu. \n" +
                "All: Ndirwirei Mambo \n" +
                "\n" +
                "4. Asi vagere-e kundikunda-a Mambo. \n" +
                "All: Ndirwirei Mambo\n";

        SpannableStringBuilder span1 = new SpannableStringBuilder(hymnLyrics);

        // "766. Ndirwirei Mambo" is indices 0–19, so 0..20 bolds it and stops before " – ".
        span1.setSpan(new StyleSpan(Typeface.BOLD), 0, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "L. Sena" is 7 characters, so 23..30 italicises it up to the title's newline.
        span1.setSpan(new StyleSpan(Typeface.ITALIC), 23, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Sets the whole title line to 1.3 times the view's text size.
        span1.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 50, the newline that ends the M: line, and runs 184 characters into the text
        // after it.
        span1.setSpan(new StyleSpan(Typeface.ITALIC), 50, 234, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsTextView.setText(span1);
        // Needed for the TextView to scroll when the lyrics exceed its height.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(lyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu items come from a shared resource and are matched by id below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.copy_hymn)
        {
            // Copies the unstyled lyrics through Common.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids other than copy_hymn and share_hymn get the default result, false.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Invoked once per changed key while registered; it passes the root view so the helper can
        // restyle it.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the unregister in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Reapplies the saved settings, covering changes made while no listener was active.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Leaving it registered could trigger requireContext() after detach, which throws
        // IllegalStateException.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
