/*
 * Presents one hymn as a scrollable page with a bold, enlarged title, an italic chorus and an
 * italic closing name. It lets the reader copy or share the lyrics from a long-press menu.
 * onCreateView builds the styled text from a fixed string and remembers both the plain string and
 * the root view. The menu callbacks then use the plain string, while the preference callbacks use
 * the view. The preference listener is attached in onResume and detached in onPause, and every
 * resume reapplies stored appearance settings.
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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * A simple {@link Fragment} subclass.
 */
public class BabaWethu2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text handed to copy and share, so neither action carries the spans set in
     * onCreateView.
     */
    private String hymnLyrics;
    /**
     * Root layout kept for ScreenAppearanceHelper, which needs it in both the change and the
     * restore paths.
     */
    private View view;

    /**
     * Fragments must keep a public no-argument constructor so the framework can recreate them.
     */
    public BabaWethu2Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "319. Baba Wethu\n\nChorus: Baba wethu osezulwini... \nawuze umbuso wakho... \n\n1. Baba wethu osezulwini... \nalidunyiswe ibizo lakho... \n\n2. Intando yakho ayenziwe emhlabeni... \n\n3. Njengasezulwini..., \nsipha lamhla... \n\n4. Ukudla kwethu..., \nokwansuku zonke... \n\n5. Usixolele Baba..., \nizono zethu... \n\n6. Njengalokhu lathi sibaxolela..., \nabasonayo thina... \n\n7. Ungasingenisi ekulingweni..., \nkodwa usisindise ekubini... \nBaba wethu... \nalidunyiswe ibizo lakho \nBaba wethu... \nalidunyiswe ibizo lakho. \n\nT. Moyana";

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "319. Baba Wethu" is exactly 15 characters, so 15 ends the title range right at the
        // first line break.
        int hymnTitleEndIndex = 15; // To set hymn title to bold
        // Index 17 is just past the blank line and starts "Chorus:". Index 74 is one past the line
        // break after "wakho... ", so both chorus lines and their closing break are italic.
        int chorusStartIndex = 17; //for setting chorus as italic
        int chorusEndIndex = 74;
        // The name line at the end is 9 characters, so length minus 9 makes exactly that line
        // italic.
        int bbStartIndex = stringBuilder.length() - 9; //for setting the author's name as italic

        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD),
                0,
                hymnTitleEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                chorusStartIndex,
                chorusEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC),
                bbStartIndex,
                stringBuilder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // This size span and the bold span share the 0 to 15 range, so the title is both bold and
        // 1.3 times the TextView's text size.
        stringBuilder.setSpan(new RelativeSizeSpan(1.3f),
                0,
                hymnTitleEndIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(stringBuilder);
        // Lets the lyrics scroll within the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(textView);

        return view;
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Consumes copy and share by returning true; other items fall through to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            return super.onContextItemSelected(item);
        }
    }

    /**
     * Called only while registered, from onResume to onPause, so view has already been set by
     * onCreateView.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //The method manages the preference changes in this fragment in real time
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers a callback to be invoked when a change happens to a preference and restores the preference in this fragment
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Restores the saved look on every resume, because preference changes made while paused
        // had no listener to report them.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Detaching here means a paused or detached fragment never reaches requireContext()
        // through this callback.
        super.onPause();
        //unregisters a previous callback
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
