/*
 * Displays a single hymn's lyrics in a scrollable TextView with a styled title and heading, and
 * offers copy and share actions on long press. onCreateView inflates the common hymn layout, fills
 * it with a span-formatted copy of the lyrics, and keeps the raw string and root view in fields
 * for later callbacks. Copy and share send the raw string through Common. Appearance is restored
 * on every resume and updated on each preference change through ScreenAppearanceHelper. That
 * change listener exists only between onResume and onPause.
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

public class ZuvaRipenyeKuvakafa2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Unformatted lyrics that copy and share hand over; set once per onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root view kept so the appearance helper can restyle the page after creation; set in
     * onCreateView before any onResume call uses it.
     */
    private View view;


    /**
     * Needed because the fragment framework re-instantiates fragments with a public constructor
     * that takes no arguments.
     */
    public ZuvaRipenyeKuvakafa2Fragment()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // The spans and scrolling set below apply to this TextView inside the shared hymn layout.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1207. Zuva Ripenye Kuvakafa \u2013 J. K. Dzingai\n" +
                "\n" +
                "M: Zuva ripenye\n" +
                "\n" +
                "V: S/A: Ripenye kuvakafa zuva \n" +
                "risingagumi, zuva ripenye, \n" +
                "zuva risingagumi ripenye kuvakafa\n" +
                "\n" +
                "B/T: Ripenye kuvakafa zuva \n" +
                "risingagumi, zuva risingagumi, \n" +
                "ripenye kuvakafa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndiri ruponeso rworudzi \n" +
                "ndizvo zvinotaura Mambo\n" +
                "\n" +
                "2. Ngavachemere kwandiri vari \n" +
                "munhamo ini ndichavanzwa\n" +
                "\n" +
                "3. Ndichazova Mambo wavo nokusingaperi, \n" +
                "vachazova vanhu vangu\n" +
                "\n" +
                "4. Teererai mirairo yangu imi \n" +
                "vanhu vangu rerekai nzeve \n" +
                "dzenyu kumashoko angu\n";

        // Bold, enlarged title with the composer in italics, then italic section heading
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are fixed positions in hymnLyrics. "1207. Zuva Ripenye Kuvakafa" has 27
        // characters, giving bold 0 to 27. Positions 27 to 29 hold space, en dash and space, and
        // "J. K. Dzingai" spans 30 to 43. Any edit to the title changes these numbers.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The 1.3 factor is relative to the TextView's size, so the enlarged title follows
        // whatever base size the appearance settings choose.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 43, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This heading range is counted from the start of the whole string. Changing any earlier
        // verse line, even by one character, moves it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 233, 245, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        // Lets the lyrics scroll inside the TextView rather than being cut off.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Registering the TextView makes a long press call onCreateContextMenu for it.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The activity's menu inflater fills the menu; the chosen item comes back through
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Handled items return true to stop further dispatch. Unknown ids go to the superclass,
        // which returns false unless overridden.
        if (item.getItemId() == R.id.copy_hymn)
        {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn)
        {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Reached for any item id that is neither copy_hymn nor share_hymn.
        return super.onContextItemSelected(item);
    }


//  Method that runs when a preference gets changed
//  -----------------------------------------------
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Runs only while registered, so view has already been inflated. The key lets the helper
        // limit the change to the setting that moved.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume()
    {
        // Registration happens on every resume and is undone on every pause. Restoring right after
        // registering applies any setting that changed while no listener was active.
        super.onResume();

        // Register to listen for any preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Apply the appearance preferences to the page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    @Override
    public void onPause()
    {
        // Unregistering here ends preference callbacks once the fragment is paused, matching the
        // registration in onResume.
        super.onPause();

        // Unregister to listen for any preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
