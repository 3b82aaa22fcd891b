/*
 * Shows a short hymn, chorus first, as formatted scrollable text with copy and share in a
 * long-press menu. onCreateView produces the view and the plain lyrics and keeps both in fields
 * for the later callbacks. The appearance follows the default SharedPreferences: stored settings
 * are reapplied on each resume, and live changes are forwarded while the listener is registered
 * between onResume and onPause.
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
 * The fragment registers itself as the preference listener, keeping registration and removal
 * symmetric.
 */
public class HosanaKuyoIndodanaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root, reused by the appearance calls; null before onCreateView.
     */
    private View view;
    /**
     * Unformatted lyrics passed to the copy and share helpers.
     */
    private String hymnLyrics;

    public HosanaKuyoIndodanaFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the common hymn layout and sets the styled lyrics, with scrolling and the context
     * menu enabled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because attaching the returned view is the fragment manager's job.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView mTxtView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        /* Hymn lyrics */
        hymnLyrics = "71. Hosana Kuyo INdodana\n" +
                "\n" +
                "Chorus: Hosana, hosana, hosana, \n" +
                "Hosana, hosana, kweliphezulu \n" +
                "Ubusisiwe, ozayo, \n" +
                "ngebizo leNkosi \n" +
                "ozayo, ozayo, ngebizo leNkosi. \n" +
                "\n" +
                "1. Hosana kuyo iNdodana \n" +
                "iNdodana kaDavida, hosana. \n" +
                "\n" +
                "2. Hosana kuyo iNkosi \n" +
                "yakoIsrayeli, hosana. \n" +
                "\n" +
                "3. Ubusisiwe ozayo kithi, \n" +
                "hosana. \n" +
                "\n" +
                "B. Ndlovu";

        /* Formatting hymns */
        SpannableStringBuilder hymnsSpannable = new SpannableStringBuilder(hymnLyrics);

        /* Bold the hymns number and title */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, // Range start
                24, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Italic the chorus */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                26, // Range start
                155, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Italic the author */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnsSpannable.length() - ("B. Ndlovu").length(),
                hymnsSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Increase hymn title size */
        hymnsSpannable.setSpan(
                new RelativeSizeSpan(1.3f), // Increase hymn title size by 30%
                0, // Range start
                24, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // "71. Hosana Kuyo INdodana" is 24 characters, so the title spans run from 0 to 24. The
        // newlines at 24 and 25 put "Chorus:" at 26, where the italic span starts, and it ends at
        // 155. These offsets are fixed numbers and go stale if earlier text changes. The author
        // span is computed from the string length instead.
        mTxtView.setText(hymnsSpannable);

        // Lets the TextView scroll its text by touch when it overflows.
        mTxtView.setMovementMethod(new ScrollingMovementMethod());

        // A long press on the lyrics triggers onCreateContextMenu.
        registerForContextMenu(mTxtView);

        return view;
    }

    /**
     * Inflates floating_context_menu for the pressed lyrics view; onContextItemSelected acts on
     * the chosen item.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true once the plain lyrics are copied or shared; other ids are passed up.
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
     * Any changed key reaches the helper together with the view, and the helper decides what it
     * affects.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Reapplies saved appearance on every resume, after registering, because changes made while
     * paused were not delivered to this listener.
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
     * Removing the listener on pause means no callback touches the view while the fragment is off
     * screen.
     */
    @Override
    public void onPause() {
        super.onPause();

        /* Stop listening for preference changes */
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
