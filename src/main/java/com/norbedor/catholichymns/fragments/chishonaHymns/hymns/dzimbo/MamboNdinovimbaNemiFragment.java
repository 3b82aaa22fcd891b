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
 * Shows hymn 330 as styled, scrollable text, with copy and share on long press and
 * preference-driven appearance.
 */
public class MamboNdinovimbaNemiFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Set in onCreateView and reused by onResume and the preference callback to restyle the page.
     */
    private View view;
    /**
     * Plain lyrics without spans, passed to the copy and share actions.
     */
    private String hymnLyrics;

    // Required empty public constructor
    public MamboNdinovimbaNemiFragment() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The span ranges below are fixed offsets into hymnLyrics and must be recounted if the
        // text changes. "330. Mambo Ndinovimba Nemi" is 26 chars, giving bold 0-26. After the
        // 3-char " – ", "P. O. Katsukunya" (16 chars) spans 29-45. The italic 196-207 range is
        // meant to fall on the "Madetembo:" heading.
        TextView hymnLyricsView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        //Display and format the lyrics display for the hymn
        //Hymn Lyrics Pre-formatting
        hymnLyrics = "330. Mambo Ndinovimba Nemi – P. O. Katsukunya\n" +
                "\n" +
                "M: Mambo ndinovimba nemi\n" +
                "Ndinovimba nemi\n" +
                "\n" +
                "V: S/A: Ndimi Mambo wangu \n" +
                "Mwari wangu ndinovimba nemi\n" +
                "\n" +
                "B: Mambo wangu Mambo wangu \n" +
                "Mwari ndinovimba nemi\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Ndinoisa mazuva angu mumaoko enyu \n" +
                "\n" +
                "2. Ndimi dombo rangu rakasimba \n" +
                "\n" +
                "3. Hongu ndimi dombo rangu nenhare yangu \n" +
                "\n" +
                "4. Naizvozvo nditungamirirei nokuda kwenyu \n" +
                "\n" +
                "5. Haiwa Mambo zvakanaka kwazvo\n";
        //Hymn lyrics formatting using Spannable String Builder
        SpannableStringBuilder hymnLyricsSimpleFormatting = new SpannableStringBuilder(hymnLyrics);
        //Hymn Name Formatting
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.BOLD), 0, 26,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Composer Formatting
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.ITALIC), 29, 45,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Hymn Title Formatting
        hymnLyricsSimpleFormatting.setSpan(new RelativeSizeSpan(1.3f), 0, 45,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //Madetembo Heading
        hymnLyricsSimpleFormatting.setSpan(new StyleSpan(Typeface.ITALIC), 196, 207,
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
        // Menu entries inflated below are added after the superclass contributes any.
        super.onCreateContextMenu(menu, v, menuInfo);
        //Inflate Floating Context Menu
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    // Listener for menu item selection in context menu
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share act on the plain string, so no formatting goes to the clipboard or the
        // share target.
        if (item.getItemId() == R.id.copy_hymn) {
            //Copy the content that user long pressed
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share the context that user long pressed
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unrecognised items are left to the default handling.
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
        // The listener is added here and removed in onPause, keeping registrations balanced across
        // resume cycles.
        super.onResume();
        //Register fragment as shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // Applies stored appearance on each resume to pick up changes made while the page was not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Stops callbacks that would otherwise reach a paused or detached fragment.
        super.onPause();
        //As you navigate to another screen, un-register the listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
