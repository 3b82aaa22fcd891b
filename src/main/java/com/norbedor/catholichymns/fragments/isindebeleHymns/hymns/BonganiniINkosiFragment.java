/*
 * Shows one hymn made of three voice-part lines followed by four verses, as scrollable styled text
 * with copy and share in a long-press menu. onCreateView builds the string, bolds and enlarges the
 * title, and italicises the voice-part block by fixed char offsets. There is no credit line, so no
 * end-relative span is set. The root view and plain string are kept in fields for the appearance
 * callbacks and the menu handler. Preference listening is limited to the span between onResume and
 * onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class BonganiniINkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view used by ScreenAppearanceHelper after creation.
     */
    private View view;
    /**
     * Plain lyrics for copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Each \t in the Alto and Tenor lines counts as one char in the offsets below: three in
        // one and four in the other.
        hymnLyrics = "426. Bonganini INkosi (565)\n\n" +
                "Bass: Bonganini iNkosi. (3x) \n\n" +

                "Alto: Amen-n-n, Aleluyaaa, \n\t\t\t  Amen bonganini. \n\n" +

                "Tenor: Amen, amen aleluyaaa, \n\t\t\t\t  Amen bonganini. \n\n" +

                "1. Uthando lwayo luhlala lukhona \n" +
                "lodumo lwayo kuze kube nini nini. \n\n" +

                "2. Hlala lathi Nkosi insuku zonke \n" +
                "sikudumise malanga onke. \n\n" +

                "3. Sitsho uYise, leNdodana yakhe, \n" +
                "loMoy’oNgcwele banguNkulunkulu munye. \n\n" +

                "4. Asidumiseni sibonge \n" +
                "sihlabelele iNkosi yethu.";

        //enable Bold and Italic Styling
        SpannableStringBuilder lyricsContainerStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "426. Bonganini INkosi (565)" is 27 chars.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The Bass, Alto and Tenor blocks are 31, 51 and 51 chars with their newlines, so
        // 29+31+51+49 = 160 reaches the end of the Tenor text. 164 then adds the trailing space
        // and first newline.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 29, 164, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The larger size applies to the title alone.
        lyricsContainerStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(lyricsContainerStringBuilder);
        // The TextView scrolls its own content.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Enables the long-press menu on the lyrics.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Copy and share return true; any other item is left to the superclass.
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

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        // Runs only while resumed, when requireContext has an attached fragment.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {

        // Restores appearance on every resume, covering any change made while paused.
        super.onResume();

        //Get Default Shared Preferences Instance and set the OnSharedPreferenceChangeListener Instance
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore Screen Appearance changes
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {

        super.onPause();

        //unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
