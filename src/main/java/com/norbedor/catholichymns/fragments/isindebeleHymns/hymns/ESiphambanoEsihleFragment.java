/*
 * Presents one numbered Isindebele hymn in a scrollable text view, with only its title styled, and
 * offers copy and share through a long-press menu. onCreateView is the step everything else
 * depends on: it stores the root view and the plain lyrics in fields. The menu handlers later read
 * the lyrics, and the preference callbacks restyle that root view through the appearance helper.
 * Listening for preference changes starts in onResume and stops in onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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

public class ESiphambanoEsihleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    // Declare instance variables
    private View view;
    /**
     * Holds the lyrics as a plain String for the copy and share actions; it is not set until
     * onCreateView runs.
     */
    private String hymnLyrics;

    /**
     * The fragment framework needs this no-argument public constructor to re-create the fragment
     * after a process restore.
     */
    public ESiphambanoEsihleFragment() {
        // Required empty public constructor
    }


    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // The lyrics container is looked up inside the freshly inflated layout, not in the
        // activity.
        TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "40. E! Siphamban’esihle (22)\n\n" +
                "1. E! Siphamban’esihle, \n" +
                "okwabethelwa kiso, \n" +
                "uNkulunkul’uqobo, \n" +
                "ngezono zethu zonke. \n\n" +

                "2. E! muthi wokuphila, \n" +
                "wathela isithelo, \n" +
                "esinguJesu Kristu, \n" +
                "oyikuphila kwethu. \n\n" +

                "3. Uyisivulo wena, \n" +
                "sentuba yaphezulu, \n" +
                "esizangena ngayo, \n" +
                "ekhaya elimnandi. \n\n" +

                "4. E! themba labezono, \n" +
                "okwahlawulelwa ngawe, \n" +
                "onk’amacala ethu. \n" +
                "E! siyakudumisa.\n\n" +

                "5. Msindisi weth’omuhle, \n" +
                "owafa es’phambanweni, \n" +
                "ake usixolele, \n" +
                "izono zethu zonke.";

        SpannableStringBuilder hymnLines = new SpannableStringBuilder(hymnLyrics);
        // End index 28 is the title line's length: "40. " is 4 characters, "E! Siphamban’esihle"
        // is 19 and " (22)" is 5. The curly apostrophe counts as one character. This hymn has no
        // credit line, so no italic span follows.
        hymnLines.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Scales the same 28 characters to 1.3 times the text size; both spans must be changed
        // together if the title changes.
        hymnLines.setSpan(relativeSizeSpan, 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTextView.setText(hymnLines);

        // Without this movement method the TextView would not scroll lyrics that overflow its
        // height.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share receive the unstyled string, not the SpannableStringBuilder shown on
        // screen.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unknown items are passed to the Fragment default, which returns false so that other
        // handlers may take them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while the listener is registered. It gives the helper the changed key and the
        // view kept from onCreateView to restyle.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Applied after registering, so the page shows the current saved settings even if they
        // changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregister OnSharedPreferenceChangeListener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
