/*
 * Renders one hymn whose chorus comes before the verses, as styled scrollable text with a
 * long-press menu to copy or share it. onCreateView stores the view and the raw lyrics in fields.
 * Those fields are all the other methods need: the menu actions read the lyrics, and the
 * appearance calls read the view. The fragment listens to preference changes only between onResume
 * and onPause, and reapplies the stored appearance on every resume.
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

/**
 * Acts as the preference listener, so this same instance is added in onResume and removed in
 * onPause.
 */
public class HosanaHosanaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, set once per onCreateView and passed to ScreenAppearanceHelper.
     */
    private View view;
    /**
     * Raw lyrics without formatting; this is the text copied or shared.
     */
    private String hymnLyrics;

    public HosanaHosanaFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the hymn layout, styles and sets the lyrics, and enables scrolling and the context
     * menu.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager attaches the returned view to container, so attachToRoot is false.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView mTxtView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        /* Hymn lyrics */
        hymnLyrics = "70. Hosana, Hosana (40)\n" +
                "\n" +
                "Chorus: Hosana hosana, \n" +
                "hosana kweliphezulu, \n" +
                "hosana.      (2x) \n" +
                "\n" +
                "1. Ubusisiwe wena ozayo kithi, \n" +
                "hosana ugcwele uthando lesihawu, \n" +
                "hosana. \n" +
                "\n" +
                "2. INkosi yaya emzini waseJerusalema, \n" +
                "hosana sokusele insuku eziyisithupha, \n" +
                "zomkhosi omkhulu wePhasika, \n" +
                "hosana. \n" +
                "\n" +
                "3. Abantwana bayihlangabeza, \n" +
                "hosana bezunguza amahlamvu amalala, \n" +
                "behlokoma bedumisa iNkosi besithi, \n" +
                "hosana. \n" +
                "\n" +
                "(Hubo 24, 7-10) \n" +
                "B. Ndlovu";

        /* Formatting hymns */
        SpannableStringBuilder hymnsSpannable = new SpannableStringBuilder(hymnLyrics);

        /* Bold the hymns number and title */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, // Range start
                23, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Italic the chorus */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                24, // Range start
                90, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Italic the scripture reference and author */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnsSpannable.length() - ("\n(Hubo 24, 7-10) \n" + "B. Ndlovu").length(),
                hymnsSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Increase hymn title size */
        hymnsSpannable.setSpan(
                new RelativeSizeSpan(1.3f), // Increase hymn title size by 30%
                0, // Range start
                23, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The title "70. Hosana, Hosana (40)" is 23 characters, hence the 0 to 23 spans. The
        // chorus span starts at 24, the blank-line newline. "Chorus:" begins at 25, and its three
        // lines take 24, 22 and 19 characters including newlines. 25 + 24 + 22 + 19 = 90, the end
        // offset just past the "(2x)" line. The closing span is counted from the end and starts at
        // the newline before the scripture line.
        mTxtView.setText(hymnsSpannable);

        // Makes the lyrics scrollable by touch inside the TextView.
        mTxtView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics now opens the menu built in onCreateContextMenu.
        registerForContextMenu(mTxtView);

        return view;
    }

    /**
     * Fills the long-press menu from floating_context_menu; its copy_hymn and share_hymn ids are
     * matched in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true after copying or sharing hymnLyrics, and defers other ids to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Forwards each changed key to ScreenAppearanceHelper, which decides whether it affects the
     * stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers the listener after super.onResume, then restores saved appearance settings on
     * view, which also applies changes made while paused.
     */
    @Override
    public void onResume() {
        super.onResume();

        /* Listen for appearance preference changes while visible */
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        /* Restore text page appearance settings */
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Stops preference callbacks for as long as the fragment is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();

        /* Stop listening for preference changes */
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
