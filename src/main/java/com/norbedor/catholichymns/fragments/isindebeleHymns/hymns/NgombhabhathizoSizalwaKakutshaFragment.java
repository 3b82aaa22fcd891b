/*
 * Shows hymn 162 as a scrollable, styled page and lets the reader copy or share its words.
 * onCreateView builds the lyrics string and keeps it in hymnLyrics, keeps the inflated layout in
 * view, styles the title and chorus with spans, and registers the text for a long-press menu.
 * onContextItemSelected hands the plain string to Common for copying or sharing. Between onResume
 * and onPause the fragment listens to the default shared preferences and passes each change, with
 * the stored view, to ScreenAppearanceHelper. onResume also reapplies the saved appearance.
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

public class NgombhabhathizoSizalwaKakutshaFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of the inflated layout, kept so the preference callback and onResume can restyle the
     * page after onCreateView has returned.
     */
    private View view;
    /**
     * Plain lyrics with no spans, so whatever copy or share produces carries no bold or italic
     * styling.
     */
    private String hymnLyrics;

    public NgombhabhathizoSizalwaKakutshaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below count chars of this exact string. Editing the title or chorus
        // means recounting them, and an end past the string's length makes setSpan throw.
        hymnLyrics = "162. Ngombhabhathizo Sizalwa Kakutsha\n\n" +
                "Chorus: Ngombhabhathizo, \n" +
                "sizalwa kakutsha \n" +
                "Ngombhabhathizo, \n" +
                "sizalelwa kuJesu. \n\n" +

                "1. Sibangamalunga leBandla likaKristu,\n" +
                "impilo kaKristu ithelwa kithi.\n\n" +

                "2. Sibe yizitho zoMzimba wakhe, \n" +
                "sizalwa ngamanzi langoMoya. \n\n" +

                "3. Siyembelwa loKristu, \n" +
                "sife esonweni, \n" +
                "sivukele impilo yokholo. \n\n" +

                "4. Siyafa sivuke loKristu, \n" +
                "njengoba sisifa laye sizavuka laye. \n\n" +

                "5. Vukani makholwa lisebenzele ukholo, \n" +
                "lithele izithelo lifakazele uKristu. \n\n" +

                "6. Lenze abanye balandele uKristu, \n" +
                "Libe yindlu eNgcwele kaNkulunkulu.";
        // Title in bold and enlarged, chorus in italics
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "162. Ngombhabhathizo Sizalwa Kakutsha" is 37 chars, so 0 to 37 covers the title exactly
        // and stops before the two newlines at 37 and 38.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,
                37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 39, after those newlines. Its lines take 26, 18, 18 and 18 chars,
        // so "kuJesu." and its space end at 119, and the exclusive end 120 takes in the first
        // trailing newline.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 39,
                120, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same range as the bold span, so only the title is drawn at 1.3 times the base
        // text size.
        spannableStringBuilder.setSpan((new RelativeSizeSpan(1.3f)), 0,
                37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        // Lets the TextView scroll its own content when the lyrics are taller than the view.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics now leads to onCreateContextMenu below.
        registerForContextMenu(textView);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The items come from floating_context_menu, and their ids are the ones
        // onContextItemSelected checks.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Copy and share consume the event by returning true. Any other id falls through to the
        // superclass.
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
        // Only runs while this listener is registered, between onResume and onPause, by which
        // point view has been set by onCreateView.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so preference changes restyle the page only
        // while it is in the foreground. The two calls must stay paired.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored appearance, covering any preference changes made while the fragment
        // was paused and not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
