/*
 * Displays hymn 718, whose lyrics hold separate S/A and B parts, as formatted scrollable text with
 * copy and share actions on long press. onCreateView builds the lyric string, marks the heading,
 * verse label and chorus with StyleSpan and RelativeSizeSpan at hard-coded offsets, and sets it on
 * the layout's TextView. While resumed, the fragment is registered on the default
 * SharedPreferences and sends each change, with the saved root view, to ScreenAppearanceHelper.
 * onResume also reapplies the stored appearance, and onPause removes the listener.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NdimiMwariMakavaMunhuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root kept for ScreenAppearanceHelper, which restyles it on resume and on each
     * preference change; it is null before onCreateView.
     */
    private View view;
    /**
     * Plain text of the hymn, shared by the display step and the copy and share actions.
     */
    private String hymnLyrics;

    /**
     * Needed because the framework re-instantiates the fragment reflectively with no arguments.
     */
    public NdimiMwariMakavaMunhuFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span positions below count characters in this literal, so editing any text ahead of
        // a span shifts which characters it covers.
        hymnLyrics = "718. Ndimi Mwari Makava Munhu – O. Magaraba\n\n" +
                "M: S/A: Ndimi Mwari makava munhu \n" +
                "makabva kudenga Mwari.\n\n" +
                "V: S/A: Ndimi Mwari makabva kudenga, \n" +
                "mukava munhu kuti muve pakati pedu, \n" +
                "mwo-yo yedu ngaive imba yenyuu.\n\n" +
                "B: Ndimi Mwarii makabva kudenga, \n" +
                "mukava munhu, kuti muve pakati pedu, \n" +
                "mwo-yo yedu ngaive imba yenyuu.\n\n" +
                "Madetembo:\n\n" +
                "1. Mwari makauya muchibva kudenga \n\n" +
                "2. Muchibva kudenga nokuva zvokudya zvedu\n\n" +
                "Chorus:\n\n" +
                "All: Mambo chido chenyu, hachigumi Mamboo, \n" +
                "mwo-yo yedu ngaive imba yenyu\n";

        // End offsets are exclusive. "718. Ndimi Mwari Makava Munhu" is 29 characters, so it is
        // bolded by 0–29. After the three-character " – " at 29–32, the 11-character composer
        // credit runs 32–43, where the 1.3× heading size also stops. Any end offset greater than
        // hymnLyrics.length() causes setSpan to throw.
        SpannableStringBuilder colourAndFormatText = new SpannableStringBuilder(hymnLyrics);

        //HYMN NUMBER AND TITLE
        colourAndFormatText.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //COMPOSER
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 32, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Hymn heading
        colourAndFormatText.setSpan(new RelativeSizeSpan(1.3f), 0, 43, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Verses heading
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 315, 327, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Chorus
        colourAndFormatText.setSpan(new StyleSpan(Typeface.ITALIC), 406, 489, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //set text view stuff here
        hymnsTextView.setText(colourAndFormatText);
        // Makes the lyrics scroll inside the TextView, since the hymn can exceed the visible
        // height.
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());
        //register for long press to get context menu pop up
        registerForContextMenu(hymnsTextView);

        //return inflated view
        return view;
    }

    /**
     * Triggered by a long press on the TextView registered earlier; the inflated menu provides the
     * copy_hymn and share_hymn items.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Consumed items return true; unknown ids go to the Fragment default, which returns false.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Reachable only while registered, between onResume and onPause, so requireContext() succeeds
     * and view is already inflated.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Restoring here catches preference changes made while this fragment was paused and not
     * listening.
     */
    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Undoes the onResume registration so no callbacks reach the fragment while it is not in the
     * foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
