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
 * Shows hymn 331 as styled, scrollable text. Long-pressing the lyrics opens copy and share
 * options. The page's appearance follows shared preferences while the fragment is resumed.
 */
public class MamboNdinovimbaNemi2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Kept so that onResume and preference callbacks can restyle the same inflated layout. It is
     * null until onCreateView runs.
     */
    private View view;
    /**
     * Holds the plain lyrics without spans. Copy and share hand this text on, not the formatted
     * builder.
     */
    private String hymnLyrics;

    // Required empty public constructor
    public MamboNdinovimbaNemi2Fragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The span offsets below are fixed character positions in hymnLyrics and must be recounted
        // after any text edit. "331. Mambo Ndinovimba Nemi" is 26 chars, so bold covers 0-26. The
        // " – " separator is 3 chars, so the composer starts at 29. "J. K. Dzingai" is 13 chars,
        // ending at 42. The italic 91-307 range covers the chorus through the verses heading.
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //Display and format the lyrics display for the hymn
        //Hymn Lyrics Pre-formatting
        hymnLyrics = "331. Mambo Ndinovimba Nemi – J. K. Dzingai\n" +
                "\n" +
                "M: Mambo ndinovimba nemi \n" +
                "Ndinovimba nemi Mambo\n" +
                "\n" +
                "Kudavira & Chorus:\n" +
                "\n" +
                "S/A: Ndimi Mwari wangu Mambo, \n" +
                "Mambo ndinovimba nemi, ndimi \n" +
                "Mwari wangu ndinovimba nemi Mambo\n" +
                "\n" +
                "B/T: Mambo ndinovima nemi Mambo \n" +
                "ndimi Mwari wangu Mambo wangu \n" +
                "ndinovimba nemi Mambo\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinoisa mazuva angu mumaoko enyu\n" +
                "ndimi dombo rangu rakasimba,\n" +
                "ndinovimba nemi Mambo\n" +
                "\n" +
                "2. Hongu ndimi dombo rangu nenhare\n" +
                "yangu naizvozvo nditungamirirei\n" +
                "nokuda kwenyu, ndinovimba nemi Mambo\n" +
                "\n" +
                "3. Haiwa Mambo zvakanaka\n" +
                "zvamunochengetera vanokutyayi\n" +
                "zvakarurama kwazvo,\n" +
                "ndinovimba nemi Mambo\n";
        //Hymn lyrics formatting using Spannable String Builder
        SpannableStringBuilder hymnLyricsSimpleFormatting = new SpannableStringBuilder(hymnLyrics);
        //Hymn Name Formatting
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.BOLD), 0, 26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer Formatting
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.ITALIC), 29, 42,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Title Formatting
        hymnLyricsSimpleFormatting.setSpan(new RelativeSizeSpan(1.3f), 0, 42,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Kudavira/Chorus section & Madetembo Heading
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.ITALIC), 91, 307,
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
        // The inflated entries are appended to whatever the superclass adds.
        super.onCreateContextMenu(menu, v, menuInfo);
        //Inflate Floating Context Menu
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    // Listener for menu item selection in context menu
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The item ids come from floating_context_menu. Returning true marks the selection as
        // handled here.
        if (item.getItemId() == R.id.copy_hymn) {
            //Copy the content that user long pressed
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share the context that user long pressed
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids not handled here fall through to the default handling.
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
        // Registration happens on every resume and is paired with removal in onPause, so the
        // listener is only live while the page is in the foreground.
        super.onResume();
        //Register fragment as shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved appearance settings, because changes made while paused were not
        // delivered to this listener.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Without this removal the preferences would keep calling back into a paused fragment.
        // There requireContext could throw once it is detached.
        super.onPause();
        //As you navigate to another screen, un-register the listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
