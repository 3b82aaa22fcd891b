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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows hymn 334 as styled, scrollable text, with copy and share on long press and
 * preference-driven appearance.
 */
public class MamboNdiponeseiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The root view, kept for restyling on resume and on preference updates.
     */
    private View view;
    /**
     * Span-free lyrics used by copy and share.
     */
    private String hymnLyrics;

    // Required empty public constructor
    public MamboNdiponeseiFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The spans below are fixed offsets into hymnLyrics. "334. Mambo Ndiponesei" is 21 chars,
        // so bold is 0-21. Skipping the 3-char " – " gives a composer start of 24. "Dumbura" is 7
        // chars, ending at 31. The italic 54-128 range covers the chorus and verses heading, so it
        // shifts if earlier lines change.
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //Display and format the lyrics display for the hymn
        //Hymn Lyrics Pre-formatting
        hymnLyrics = "334. Mambo Ndiponesei – Dumbura\n" +
                "\n" +
                "M: Mambo-o ndiponesei\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "All: Mumaoko enyu ndinoisa mweya wangu \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinzwireiwo tsitsi-i\n" +
                "\n" +
                "2. Musanonoke kuzondiba-atsira\n" +
                "\n" +
                "3. Ndidzivirirei kuna satani\n";
        //Hymn lyrics formatting using Spannable String Builder
        SpannableStringBuilder hymnLyricsSimpleFormatting = new SpannableStringBuilder(hymnLyrics);
        //Hymn Name Formatting
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.BOLD), 0, 21,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer Formatting
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.ITALIC), 24, 31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Title Formatting
        hymnLyricsSimpleFormatting.setSpan(new RelativeSizeSpan(1.3f), 0, 31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Kudavira/Chorus section & Madetembo Heading
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.ITALIC), 54, 128,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Set hymn lyrics to hymn lyrics view
        hymnLyricsView.setText(hymnLyricsSimpleFormatting);
        //Allow scrolling on hymn lyrics view
        hymnLyricsView.setMovementMethod(new ScrollingMovementMethod());
        //Register hymn lyrics view for context menu when user performs long press
        registerForContextMenu(hymnLyricsView);
        return view;
    }

    // Create the floating context menu
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Superclass items are kept; this menu is appended.
        super.onCreateContextMenu(menu, v, menuInfo);
        //Inflate Floating Context Menu
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    // Listener for menu item selection in context menu
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Returning true stops further handling of the chosen item.
        if (item.getItemId() == R.id.copy_hymn) {
            //Copy the content that user long pressed
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share the context that user long pressed
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Any other item falls back to the default handling.
        return super.onContextItemSelected(item);
    }

    // Listen to appearance preference changes
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        //Change the UI depending on shared preference change if by matching shared preference key
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences,
                key);
    }

    @Override
    public void onResume() {
        // Balanced with onPause so repeated resumes do not stack registrations.
        super.onResume();
        //Register fragment as shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored appearance missed while no listener was registered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Keeps preference callbacks from reaching a fragment that is no longer in the foreground.
        super.onPause();
        //As you navigate to another screen, un-register the listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
