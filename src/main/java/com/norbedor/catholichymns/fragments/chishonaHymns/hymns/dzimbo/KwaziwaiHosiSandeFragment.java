/*
 * Shows hymn 244 as styled, scrollable text with a long-press menu for copying or sharing it.
 * onCreateView assembles the lyrics, marks the title line and two sections with spans at
 * hard-coded character offsets, and stores the root view and the unstyled string. Copy and share
 * send that string through Common. A listener on the default preferences is registered on resume
 * and removed on pause, and it forwards each change and the stored view to ScreenAppearanceHelper.
 */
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
public class KwaziwaiHosiSandeFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The root inflated in onCreateView. onResume and onSharedPreferenceChanged pass it to
     * ScreenAppearanceHelper, so they need onCreateView to have run first.
     */
    private View view;
    /**
     * The unstyled lyrics; copy and share send this string, so bold, italic and size formatting is
     * left out.
     */
    private String hymnLyrics;

    /**
     * Android recreates fragments through a public no-argument constructor, so all setup is left
     * to onCreateView.
     */
    public KwaziwaiHosiSandeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "244. Kwaziwai Hosi Sande – R. Tendekayi\n" +
                "\n" +
                "M: S/A: Kwaziwai hosi sande kwaziwai\n" +
                "Kwaziwai hosi sande hosi sande\n" +
                "\n" +
                "V: S/A: Amai vetsitsi – rupenyu runako \n" +
                "nechitarisiro chedu kwaziwai, tinochema \n" +
                "kunemi-hi tinochema kunemi tiri \n" +
                "vana vakatandwa vaEvha" + "\n" +
                "\n" +
                "B: Amai vetsitsi – rupenyu runako – \n" +
                "nechitarisiro – kwaziwai – kwaziwai-hi \n" +
                "tinochema, tinochema kunemi – tiri \n" +
                "vana vakatandwa vaE-vha." + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Tinouyawo kunemi – tichigomera-a \n" +
                "tichichema tiri mumupata wemisodzi. " + "\n" +
                "\n" +
                "2. Tinokutetererai tichigomera-a \n" +
                "tichichema pasi pano pane nhamo. " + "\n" +
                "\n" +
                "3. Hezvoka murevereri wedu mutiringe \n" +
                "nameso etsitsi – Maria makapfava. " + "\n" +
                "\n" +
                "4. Tinzweiwo murevereri wedu mutiringe \n" +
                "nameso etsitsi – Maria makapfava. " + "\n" +
                "\n" +
                "Chorus:" + "\n" +
                "\n" +
                "All: Virigo Maria makapfava – makanaka \n" +
                "– makanakisisa mutiratidze tafa \n" +
                "akakombererwa, mwana wenyu Yesu." + "\n";

        // Offsets below are character indices into hymnLyrics, where each \n and each trailing
        // space before a break counts as one. The verses end at index 386, the blank line before
        // 'Madetembo:' (387–396), so 386–398 takes in that break, the heading and one newline. The
        // chorus span 691–807 must be recounted if any earlier line changes.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Span to make text bold
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // '244. Kwaziwai Hosi Sande' fills 0–23, so the bold span ends at 24. ' – ' takes 24–26,
        // so this italic span starts at 27 and covers the 12 characters up to the newline at 39.
        StyleSpan italicsSpan = new StyleSpan(Typeface.ITALIC);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);

        // make bold
        builder.setSpan(boldSpan, 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // italics
        builder.setSpan(italicsSpan, 27, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 1.3 times the TextView's text size over the whole first line, 0–39, so the title stands
        // out above the lyrics.
        builder.setSpan(sizeSpan, 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // italics for the Madetembo heading
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 386, 398, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // italics for the chorus
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 691, 807, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // set the text
        textView.setText(builder);

        // takes care of scrolling
        textView.setMovementMethod(new ScrollingMovementMethod());

        // Register context menu
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu opens on a long press because onCreateView registered the lyrics view. Its
        // copy_hymn and share_hymn items are the ones handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returning true for either known id consumes the selection. Any other id falls through to
        // Fragment's default, which does not consume it.
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so the listener runs only while this page
        // is resumed. restoreHymnPageAppearance then reapplies settings saved while it was off.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }


}
