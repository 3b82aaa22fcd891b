/*
 * Presents one hymn's lyrics as scrollable styled text and lets the user copy or share the text
 * from a long-press menu. onCreateView inflates the common hymn layout, sets a
 * SpannableStringBuilder built from the lyric literal with spans at hard-coded offsets, and stores
 * the literal and the root view. The copy and share handlers pass the stored literal to Common, so
 * what leaves the app has no formatting. ScreenAppearanceHelper applies the saved appearance on
 * each resume and re-applies single settings as they change. Preference changes are only heard
 * between onResume and onPause.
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

public class ZuvaRipenyeKuvakafaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Lyrics without formatting. Assigned in onCreateView and read by both menu actions.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for ScreenAppearanceHelper. The lifecycle calls onCreateView before
     * onResume, so it is already set when the helper first receives it.
     */
    private View view;


    /**
     * The framework needs this public no-argument constructor to recreate the fragment, for
     * example after a configuration change.
     */
    public ZuvaRipenyeKuvakafaFragment()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // Formatting and scrolling below target this TextView from the shared hymn layout.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1206. Zuva Ripenye Kuvakafa \u2013 H. M. Gambiza\n" +
                "\n" +
                "M: Zuva ripenye kuvakafa\n" +
                "\n" +
                "V: All: Ripenye kuvakafa-ha, \n" +
                "zuva risingagumi ripenye, \n" +
                "ripenye kuvakafa \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndiri ruponeso rwavanhu, \n" +
                "ndizvo zvinotaura Mambo\n" +
                "\n" +
                "2. Ngavachemere kwandiri vari \n" +
                "munhamo, ini ndichavanzwa\n" +
                "\n" +
                "3. Ndichazova Mambo wavo nokusingaperi, \n" +
                "vachazova vanhu vangu\n" +
                "\n" +
                "4. Teererai mirairo yangu imi \n" +
                "vanhu vangu rerekai nzeve \n" +
                "dzenyu kumashoko angu \n" +
                "\n" +
                "5. Ndini kumuka kwenyu \n" +
                "norupenyu rwenyu\n" +
                "\n" +
                "6. Ndichamutsa vakafa vagosvika \n" +
                "kurupenyu rusingaperi\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "All: Zuva ripenye zuva risingagumi, \n" +
                "ripenye ripenye kuvakafa\n";

        // Bold, enlarged title with the composer in italics, then italic section headings
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Counting the title: "1206. Zuva Ripenye Kuvakafa" is 27 characters, so bold runs 0 to
        // 27. A space, an en dash and a space take 27 to 29, and "H. M. Gambiza" runs 30 to 43.
        // These numbers are valid only for this exact text.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The size factor multiplies the TextView's own size, so the title keeps its proportion
        // when the appearance settings change the base size.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Both remaining italic ranges count from the string's start. An edit to any verse above
        // them shifts them onto different text.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 146, 158, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 514, 586, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        // Without a movement method the TextView would not scroll lyrics that run past its height.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // After this call, a long press on the lyrics leads to onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The chosen entry from floating_context_menu is delivered to onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Each handled item returns true. Anything else goes to the superclass, which returns
        // false by default, so other handlers can still act on it.
        if (item.getItemId() == R.id.copy_hymn)
        {
            // requireContext throws IllegalStateException if the fragment has been detached by the
            // time the item is chosen.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }


//  Method that runs when a preference gets changed
//  -----------------------------------------------
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // The key identifies which setting changed, and the helper applies it to the root view
        // stored in onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume()
    {
        // The listener is added on each resume. The restore that follows covers settings changed
        // while the fragment was paused and not listening.
        super.onResume();

        // Register to listen for any preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Apply the appearance preferences to the page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    @Override
    public void onPause()
    {
        // Removing the listener on pause mirrors onResume, so no appearance callback arrives while
        // the fragment is not in the foreground.
        super.onPause();

        // Unregister to listen for any preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
