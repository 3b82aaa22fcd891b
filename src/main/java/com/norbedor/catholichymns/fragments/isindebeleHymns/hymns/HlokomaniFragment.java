/*
 * Displays a single hymn as styled, scrollable text, with an enlarged bold title, an italic chorus
 * and an italic author line. A long press opens a menu that copies or shares the unstyled lyrics.
 * onCreateView fills two fields, the inflated view and the raw lyrics string. The context menu
 * uses the lyrics, while the appearance code uses the view. Appearance settings are reapplied on
 * each resume, and live preference changes are forwarded only between onResume and onPause.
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
 * Registered as its own preference listener, so the register call in onResume and the unregister
 * call in onPause refer to the same object.
 */
public class HlokomaniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Inflated root shared with ScreenAppearanceHelper calls; it is null before onCreateView, so
     * the appearance calls rely on the view having been created first.
     */
    private View view;
    /**
     * Unstyled lyrics kept for the copy and share actions; span formatting is applied to a
     * separate builder.
     */
    private String hymnLyrics;

    public HlokomaniFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the page: it inflates the common hymn layout, sets the formatted lyrics, and enables
     * scrolling and long-press on the lyrics view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is attached by the fragment manager, which is why attachToRoot is
        // false here.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView mTxtView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        /* Hymn lyrics */
        hymnLyrics = "15. Hlokomani (11)\n" +
                "\n" +
                "1. Hlokomani, aleluya, \n" +
                "lithokoze, \n" +
                "aleluya, ngalolusuku, \n" +
                "aleluya sidumise! \n" +
                "Chelesani, aleluya; \n" +
                "kuzelw’iNkosi, aleluya, \n" +
                "yezulu lomhlaba! \n" +
                "aleluya sidumise! \n" +
                "\n" +
                "Chorus: Ndodana, \n" +
                "Ndodana aleluya; \n" +
                "Eyodwa, eyodwa, aleluya \n" +
                "ekaNkulunkulu uBaba, \n" +
                "aleluya, siqinise! \n" +
                "\n" +
                "2. Lina makholwa, jabulanini, \n" +
                "nang’uMsindisi, sidumise. \n" +
                "Esamthenjiswa, nguNkulunkulu, \n" +
                "yena uqobo, sidumise. \n" +
                "\n" +
                "3. Mariy’oNgcwele, \n" +
                "Josef’oNgcwele, \n" +
                "nans’iNdodana, sidumise. \n" +
                "UJes’uKristu, olel’emgwembeni \n" +
                "esitebeleni! sidumise. \n" +
                "\n" +
                "4. Laz’izithunywa, ziyadumisa, \n" +
                "udumo lweNkosi, sidumise. \n" +
                "EBetlehema, lab’abelusi, \n" +
                "badumis’iNkosi, sidumise.\n" +
                "\n" +
                "5. Yiyo iNkosi, iNkosi yamakhosi, \n" +
                "yezulu lomhlaba, sidumise, \n" +
                "Wena nkanyezi, ekhazimulayo, \n" +
                "kul’umntwan’omuhle, sidumise.\n" +
                "\n" +
                "6. Ngesandla sakho, usibusise, \n" +
                "Msindisi womhlaba, sidumise. \n" +
                "Siph’ukuthula, lothando \n" +
                "lwakho kiwo wonk’umhlaba, \n" +
                "sidumise. \n" +
                "\n" +
                "W. Hlabano";

        /* Formatting hymns */
        SpannableStringBuilder hymnsSpannable = new SpannableStringBuilder(hymnLyrics);

        /* Bold the hymns number and title */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.BOLD),
                0, // Range start
                18, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Italic the chorus */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                182, // Range start
                284, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Italic the author */
        hymnsSpannable.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnsSpannable.length() - "W. Hlabano".length(),
                hymnsSpannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /* Increase hymn title size */
        hymnsSpannable.setSpan(
                new RelativeSizeSpan(1.3f), // Increase hymn title size by 30%
                0, // Range start
                18, // Range end
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        // Offsets in the spans above are counted by hand. The title "15. Hlokomani (11)" has 18
        // characters, so 0 to 18 styles it without its newline. The chorus span starts at 182, the
        // index of "Chorus:" after the title, its newline, the blank line, the eight-line verse
        // and its newline; 284 marks its end. Edits to earlier text shift these numbers, but the
        // author span is taken from the end: length minus the 10 characters of its literal.
        mTxtView.setText(hymnsSpannable);

        // Gives the TextView touch scrolling for lyrics longer than its height.
        mTxtView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the lyrics view to this fragment's onCreateContextMenu on long press.
        registerForContextMenu(mTxtView);

        return view;
    }

    /**
     * Inflates floating_context_menu into the menu for the long-pressed lyrics view; the chosen
     * item arrives in onContextItemSelected.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Uses the activity's menu inflater, and requireActivity throws IllegalStateException if
        // the fragment is detached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Copy and share both send the plain hymnLyrics and return true; other ids go to the
     * superclass.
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
        // Unhandled items are passed up so other handlers still get a chance.
        return super.onContextItemSelected(item);
    }

    /**
     * Receives every changed key in the default preferences while the fragment is resumed, and
     * passes the key and the view on for ScreenAppearanceHelper to act on.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Order matters here: super.onResume first, then register, then restore the saved appearance.
     * Changes made while the fragment was paused were never delivered, so they are picked up here.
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
     * Removing the listener here keeps callbacks from reaching a fragment that is no longer in
     * front.
     */
    @Override
    public void onPause() {
        super.onPause();

        /* Stop listening for preference changes */
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
