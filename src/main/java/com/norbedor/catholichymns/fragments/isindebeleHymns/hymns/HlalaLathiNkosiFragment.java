/*
 * Shows one fixed hymn in a scrollable TextView, with a bold enlarged title, an italic chorus and
 * italic closing lines, and offers copy and share of the plain lyrics from a long-press menu.
 * onCreateView builds the styled text and keeps the inflated view and the raw lyrics in fields.
 * The menu handler and the preference callbacks read those fields later. While resumed, the
 * fragment listens to the default SharedPreferences and passes each change, with the stored view,
 * to ScreenAppearanceHelper. onResume registers the listener and onPause removes it, so the two
 * calls must stay paired.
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
 * The fragment is its own preference listener, so the instance registered in onResume is the same
 * one removed in onPause.
 */
public class HlalaLathiNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout. It is set in onCreateView and read by onResume and
     * onSharedPreferenceChanged, and it stays null until onCreateView has run.
     */
    private View view;
    /**
     * Plain lyrics with no spans; the styling lives only in the SpannableStringBuilder, so copy
     * and share send this unformatted string.
     */
    private String hymnLyrics;

    public HlalaLathiNkosiFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the shared hymn layout, fills its lyrics TextView with the styled hymn, and turns
     * on scrolling and the context menu for that TextView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself; container is still passed so the root's layout params resolve.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView mTxtView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        /* Hymn lyrics */
        hymnLyrics = "346. Hlala Lathi, Nkosi (155)\n" +
                "\n" +
                "1. Hlala, hlala, \n" +
                "hlala lathi, Nkosi, \n" +
                "zitshi, zitshi, \n" +
                "zitshiseke njalo, \n" +
                "inhli, inhli, \n" +
                "inhliziyo zethu \n" +
                "ngomli, ngomli, \n" +
                "ngomlilo wothando! \n" +
                "\n" +
                "Chorus: Seku, sekuhlwile, \n" +
                "seku, sekuhlwile! \n" +
                "Siyesaba, \n" +
                "awu, hlala lathi Nkosi! \n" +
                "Siyakuncenga, \n" +
                "sithi, hlala lathi Nkosi! \n" +
                "Jesu Kristu, \n" +
                "awu, hlala lathi Nkosi! \n" +
                "\n" +
                "2. Woba, woba, \n" +
                "woba lathi Nkosi, \n" +
                "zitshi, zitshi, \n" +
                "zitshiseke njalo, \n" +
                "inhli, inhli, \n" +
                "inhliziyo zethu, \n" +
                "woba, ngomli, \n" +
                "ngomlilo wothando. \n" +
                "\n" +
                "3. Nqoba, nqoba, \n" +
                "nqoba lathi Nkosi! \n" +
                "zitshi, zitshi, \n" +
                "zitshiseke njalo, \n" +
                "inhli, inhli, \n" +
                "inhliziyo zethu \n" +
                "ngomli, ngomli, \n" +
                "ngomlilo wothando! \n" +
                "\n" +
                "4. Hamba, hamba, \n" +
                "hamba lathi Nkosi \n" +
                "zitshi, zitshi, \n" +
                "zitshiseke njalo, \n" +
                "inhli, inhli, \n" +
                "inhliziyo zethu \n" +
                "hamba, ngomli, \n" +
                "ngomlilo wothando! \n" +
                "\n" +
                "(c/f Luka 24, 13-34) \n" +
                "B. Ndlovu";

        /* Formatting hymns */
        SpannableStringBuilder hymnsSpannable = new SpannableStringBuilder(hymnLyrics);

        /* Bold the hymns number and title */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, // Range start
                29, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Italic the chorus */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                175, // Range start
                338, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Italic the scripture reference and author */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnsSpannable.length() - ("\n(c/f Luka 24, 13-34) \n" + "B. Ndlovu").length(),
                hymnsSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Increase hymn title size */
        hymnsSpannable.setSpan(
                new RelativeSizeSpan(1.3f), // Increase hymn title size by 30%
                0, // Range start
                29, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // The spans above use hard-coded offsets into hymnLyrics. 0 to 29 covers exactly the
        // 29-character title line, "346." through "(155)", without its newline, and 175 to 338
        // marks the chorus. Any edit before or inside those lines must recount them. The closing
        // span is measured back from the end, so it survives edits above it as long as the
        // subtracted literal still equals the tail of hymnLyrics.
        mTxtView.setText(hymnsSpannable);

        // Lets the TextView scroll its own text by touch when the lyrics are taller than the view.
        mTxtView.setMovementMethod(new ScrollingMovementMethod());

        // After this, a long press on the lyrics calls onCreateContextMenu for this fragment.
        registerForContextMenu(mTxtView);

        return view;
    }

    /**
     * Runs on each long press of the registered TextView. It fills the menu from
     * floating_context_menu, whose copy_hymn and share_hymn items onContextItemSelected handles.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // requireActivity throws IllegalStateException if the fragment is not attached to an
        // activity.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true for copy or share to mark the click as consumed; any other item id falls
     * through to the superclass.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies hymnLyrics, not the spannable, so no bold or italic styling reaches the
            // clipboard.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Leaves unknown items to the superclass, where other handlers can still claim them.
        return super.onContextItemSelected(item);
    }

    /**
     * Called for every key changed in the default preferences while registered. The key is passed
     * on unfiltered, and ScreenAppearanceHelper decides what to update on the stored view.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // requireContext does not throw here because the listener is removed in onPause, before
        // the fragment can detach.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Registers after super.onResume, then reapplies the stored appearance to view. The listener
     * is off while paused, so this covers settings changed in the meantime.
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
     * Unregisters on every pause, so a paused or destroyed fragment gets no preference callbacks
     * that would touch its view.
     */
    @Override
    public void onPause() {
        super.onPause();

        /* Stop listening for preference changes */
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
