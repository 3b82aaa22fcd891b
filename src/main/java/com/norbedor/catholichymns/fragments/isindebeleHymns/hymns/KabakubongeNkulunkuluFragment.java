/*
 * Renders one hymn whose text ends with its last verse, so only the heading and chorus get styling
 * and there is no closing-credit span. The view is inflated and styled once in onCreateView, then
 * handed to ScreenAppearanceHelper on resume and on preference changes while resumed. A long-press
 * menu on the lyrics copies or shares the unstyled string.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KabakubongeNkulunkuluFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener{


    /**
     * Kept unstyled so the copy and share actions get text without spans.
     */
    private String hymnLyrics;

    /**
     * Stored root view, needed later by onResume and the preference callback, which do not receive
     * a view.
     */
    private View view;

    public KabakubongeNkulunkuluFragment() {
        // Required empty public constructor
    }


    /**
     * The inflated root is the fragment's view, and the fields set here are read by the lifecycle
     * and menu callbacks below.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // "437. Kabakubonge Nkulunkulu" is 27 characters, giving the 0 to 27 bold and size range.
        // The chorus runs from 29, after the two newlines, to 103, which ends just after
        // "emhlabeni wonke." and its space. Because the text stops at verse 4, no span is measured
        // from the end.
        hymnLyrics = "437. Kabakubonge Nkulunkulu\n\nChorus: Kabakubonge, \nabantu bakho, \nNkosi, Nkulunkulu, \nemhlabeni wonke. \n\n1. Nkosi, wasithumela \nilizwi lakho, \nukuba lisiqondise \nempilweni yethu. \n\n2. Limnandi ilizwi lakho, \nsizalitshumayela silifundise. \n\n3. Nkosi Jesu Kristu, \nak’wenze sithole ukusila \nemhlabeni. \n\n4. Nkosi, wena wathi, \nozwa ilizwi lakho aligcine \nuzahlala kuwe.";

        //Format lyrics to bold hymn number and title
        SpannableStringBuilder hymnStyledLyrics = new SpannableStringBuilder(hymnLyrics);

        //Hymn number and title
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.BOLD), 0, 27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Italicize chorus
        hymnStyledLyrics.setSpan(new StyleSpan(Typeface.ITALIC), 29, 103,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //Enlarge font size of hymn title
        hymnStyledLyrics.setSpan(new RelativeSizeSpan(1.3f), 0,27,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Display formatted lyrics in text view
        hymnLyricsTv.setText(hymnStyledLyrics);

        //Make text view scrollable
        hymnLyricsTv.setMovementMethod(new ScrollingMovementMethod());

        //Assign context menu to text view
        registerForContextMenu(hymnLyricsTv);


        return view;
    }

    /**
     * Calling super first keeps the default setup, and the shared menu resource is then inflated
     * into the menu being built.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        // Copy gets the plain lyrics field rather than the styled builder, so no formatting
        // reaches the clipboard.
        if(item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if(item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else{
            return super.onContextItemSelected(item);
        }

    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Runs after the listener is registered on every resume. Paused fragments get no change
        // callbacks, so this is where the view is handed over again.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Unregistering keeps callbacks, and their requireContext() calls, from reaching a paused
        // fragment.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
