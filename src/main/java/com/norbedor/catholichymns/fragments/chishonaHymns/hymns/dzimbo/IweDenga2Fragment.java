/*
 * Shows hymn 173 as formatted, scrollable lyrics that can be copied or shared from a long-press
 * menu. onCreateView builds the lyrics, stores them unstyled for the menu actions and marks fixed
 * character ranges bold, italic or enlarged before displaying them. The root view is kept for the
 * appearance helper, which restyles it on resume and for each preference change. The fragment
 * listens for preference changes only between onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
 * Built like the neighbouring hymn fragments; only the text and span offsets are specific to this
 * hymn.
 */
public class IweDenga2Fragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root view handed to the appearance helper; assigned in onCreateView before any resume.
     */
    private View view;
    /**
     * Plain lyrics that copy and share send out, with no span styling attached.
     */
    private String hymnLyrics;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // container is passed only for layout parameters; the fragment manager attaches the
        // returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below count characters in this exact string, so any text change before
        // a styled range means recounting them.
        hymnLyrics = "173. Iwe Denga – J. Makaure" + "\n"
                + "\n" + "M: Iwee denga" + "\n"
                + "\n" + "V: All: Denga naisa dova makore "
                + "\n" + "donhedzai mururami iwee "
                + "\n" + "denga naisa dova "
                + "\n" + "\n" + "Madetembo:" + "\n"
                + "\n" + "1. Ndinosimudzira mwoyo wangu kwamuri, "
                + "\n" + "Mwari wangu ndinovimba nemi "
                + "\n" + "\n" + "2. Vose vanokumirirai imi Mambo "
                + "\n" + "havanganyadziswi" + "\n"
                + "\n" + "3. Ndiratidzei nzira dzenyu Mambo "
                + "\n" + "ndifundisei nzira dzenyu"
                + "\n" + "\n" + "4. Meso angu anoramba achitarisa "
                + "\n" + "kuna Mambo, nokuti anobvisa tsoka "
                + "\n" + "dzangu pamambure" + "\n"
                + "\n" + "5. Ndiperekedzei muzvokwadi zvenyu "
                + "\n" + "nokuti ndimi muponesi wangu "
                + "\n" + "\n" + "6. Ringirai kwandiri, ndinzwireiwo "
                + "\n" + "tsitsi nokuti ndiri ndoga" + "\n"
                + "\n" + "Chorus:" + "\n"
                + "\n" + "All: Makore donhedzai mururamii "
                + "\n" + "iwee denga naisa dova" + "\n";

        SpannableStringBuilder strBuilder = new SpannableStringBuilder(hymnLyrics);
        // One span object per range, since re-setting an attached span would move it and lose the
        // earlier range.
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan = new StyleSpan(Typeface.ITALIC);
        // Title counts: "173. " 5, "Iwe " 4 and "Denga" 5 give the bold end of 14; " – " is 14–16
        // and "J. Makaure" runs 17–26, ending author italic and size at 27. The verses italic
        // 120–132 covers the break at 120, "Madetembo:" at 121–130 and the break at 131.
        RelativeSizeSpan bigSize = new RelativeSizeSpan(1.3f); //130%

        //bolding the hymnNumber
        strBuilder.setSpan(boldSpan, 0, 14,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicizing hymn author
        strBuilder.setSpan(italicSpan, 17, 27,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //increasing the font of the hymn title and author
        strBuilder.setSpan(bigSize, 0, 27,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicizing the verses heading
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 120, 132,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //italicizing the chorus
        strBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 530, 594,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The builder is set, not the plain string, so all five spans are displayed.
        lyricsContainer.setText(strBuilder);

        //making text scrollable and enabling the copy and share menu
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-press on the lyrics now triggers onCreateContextMenu and, on a choice,
        // onContextItemSelected.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Inflates the shared floating_context_menu into the supplied menu; requireActivity throws
        // if the fragment is detached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Copy and share pass the plain hymnLyrics to Common and report the click handled with
        // true; other IDs are left to the superclass.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        //change page appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Registering before restoring means settings changed while paused are picked up by the
        // restore, and any later change reaches the listener.
        super.onResume();
        //set OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        // restore page appearance of this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        // Matches the registration in onResume; leaving the listener in place would let callbacks
        // reach a paused or detached page.
        super.onPause();
        //remove The OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
