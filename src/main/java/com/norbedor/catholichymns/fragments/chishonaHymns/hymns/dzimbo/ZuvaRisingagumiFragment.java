/*
 * Shows one hymn's lyrics as a scrollable, formatted page with copy and share actions on long
 * press. onCreateView inflates the shared hymn layout, builds the lyric literal, styles its title
 * and one heading with spans at fixed offsets, and stores the literal and root view. Copy and
 * share pass the stored plain literal to Common. ScreenAppearanceHelper restores the saved
 * appearance on every resume and updates it when a preference changes. The preference listener is
 * only registered between onResume and onPause.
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

public class ZuvaRisingagumiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    /**
     * Plain lyrics handed to copy and share; the spans live only in the builder shown on screen.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated page, set in onCreateView and later given to the appearance helper by
     * onResume and the preference callback.
     */
    private View view;


    /**
     * Fragments are recreated by the framework through a public constructor with no arguments, so
     * this one must exist.
     */
    public ZuvaRisingagumiFragment()
    {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // The spans and scrolling below are applied to this lyrics TextView.
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1208. Zuva Risingagumi \u2013 S. M. Ponde\n" +
                "\n" +
                "M: Zuva risingagumi\n" +
                "\n" +
                "V: All: Ripenye kuvakafa\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndiri ruponeso rworudzi \n" +
                "ndizvo zvinotaura Mambo\n" +
                "\n" +
                "2. Ngavachemere kwandiri \n" +
                "vari munhamo ini ndichavanzwa\n" +
                "\n" +
                "3. Ndichazova Mambo wavo nokusingaperi, \n" +
                "vachazova vanhu vangu\n" +
                "\n" +
                "4. Teererai mirairo yangu imi vanhu \n" +
                "vangu rerekai nzeve dzenyu kumashoko angu \n" +
                "\n" +
                "5. Ndini kumuka kwenyu norupenyu rwenyu\n" +
                "\n" +
                "6. Ndichamutsa vakafa vagosvika \n" +
                "kurupenyu rusingaperi\n";

        // Bold, enlarged title with the composer in italics, then italic section heading
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are fixed positions: "1208. Zuva Risingagumi" is 22 characters, so bold is 0 to
        // 22. Space, en dash and space occupy 22 to 24, and "S. M. Ponde" covers 25 to 36.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 25, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Relative sizing scales the TextView's current size, so the title grows and shrinks with
        // the chosen base size.
        builder.setSpan(new RelativeSizeSpan(1.3F), 0, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting the shorter lines above gives 85 as the start of "Madetembo:". Changing the
        // title, the M line or the V line moves it.
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 85, 97, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder);
        // Allows lyrics longer than the view to scroll inside the TextView.
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Long-pressing the lyrics now calls onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        // The selected item from this menu is delivered to onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }


    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Returning true ends handling for copy and share. Other ids go to the superclass, whose
        // default result is false.
        if (item.getItemId() == R.id.copy_hymn)
        {
            // requireContext throws IllegalStateException if the fragment is detached when the
            // menu item is chosen.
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
        // Only fires while registered, after onCreateView has set view. The key tells the helper
        // which setting to re-apply.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }


    @Override
    public void onResume()
    {
        // The listener is registered on each resume and then every appearance setting is restored,
        // which catches changes made while paused.
        super.onResume();

        // Register to listen for any preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Apply the appearance preferences to the page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }


    @Override
    public void onPause()
    {
        // Unregistering on pause keeps the listener active only while the fragment is resumed,
        // matching onResume.
        super.onPause();

        // Unregister to listen for any preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
