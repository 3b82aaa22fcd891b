/*
 * Displays hymn 246 as formatted, scrollable lyrics and offers copy and share through a long-press
 * menu. onCreateView builds the lyrics, styles them with spans at fixed character offsets, and
 * keeps the root view and the plain text in fields. The menu handlers pass the plain text to
 * Common. A preference listener, active only between onResume and onPause, hands the stored view
 * to ScreenAppearanceHelper.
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
public class KwaziwaiHosiSande3Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set in onCreateView; the resume and preference callbacks restyle the page through it, so
     * they depend on onCreateView having run first.
     */
    private View view;
    /**
     * The same plain text is used for display and for copy and share, so the spans never reach the
     * clipboard or the share target.
     */
    private String hymnLyrics;

    public KwaziwaiHosiSande3Fragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics ="246. Kwaziwai Hosi Sande – K. L. Dabeka\n" +
                "\n" +
                "M: Kwaziwai hosi sande" + "\n" +
                "\n" +
                "V: S/A: Amai vetsitsi, kwawaziwai hosi \n" +
                "sande, tiri vana vakatandwa vaEvha, \n" +
                "amai tinochema tichigomera tiri \n" +
                "mumupata wemisodzi tireverereiwo " + "\n" +
                "\n" +
                "B: Hosi sande hosi sande, amai vetsitsi,\n" +
                "tiri vana vakatandwa vaEvha, amai \n" +
                "tinochema, tichigomera tiri mumupata \n" +
                "wemisodzi tirevereiwo " + "\n" +
                "\n" +
                "Madetembo:" + "\n" +
                "\n" +
                "1. Maria muvirigo" + "\n" +
                "\n" +
                "2. Maria makapfava" + "\n" +
                "\n" +
                "3. Mutiringe nameso enyu etsitsi" + "\n" +
                "\n" +
                "Chorus:" + "\n" +
                "\n" +
                "All: Mutiratidze tafa mwana \n" +
                "akakomborerwa wemimba yenyu Yesu" + "\n";

        // Span offsets count every character of hymnLyrics, including each \n and each trailing
        // space. Index 347 is the blank line before 'Madetembo:', so 347–359 covers that break,
        // the heading and one newline. 432 is the blank line before 'Chorus:', and 503 is the full
        // length, so the chorus span reaches the end. Any edit to the text ahead of a span shifts
        // what that span covers.
        SpannableStringBuilder builder = new SpannableStringBuilder(hymnLyrics);

        // Span to make text bold
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // '246. Kwaziwai Hosi Sande' ends at index 24 and ' – ' fills 24–26. So bold covers the
        // number and title, while this italic span, 27–39, covers the 12 characters after the dash
        // and stops at the first newline.
        StyleSpan italicsSpan = new StyleSpan(Typeface.ITALIC);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.3f);

        // make bold
        builder.setSpan(boldSpan, 0, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // italics
        builder.setSpan(italicsSpan, 27, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Enlarges the whole first line, 0–39, to 1.3 times the TextView's size, including the
        // dash between the bold and italic parts.
        builder.setSpan(sizeSpan, 0, 39, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // italics for the Madetembo heading
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 347, 359, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // italics for the chorus
        builder.setSpan(new StyleSpan(Typeface.ITALIC), 432, 503, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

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
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items other than copy_hymn and share_hymn go to Fragment's default handling, which does
        // not consume them.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the removal in onPause, so preference changes restyle this page only while
        // it is resumed. The restore call that follows applies settings saved while the listener
        // was off.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
