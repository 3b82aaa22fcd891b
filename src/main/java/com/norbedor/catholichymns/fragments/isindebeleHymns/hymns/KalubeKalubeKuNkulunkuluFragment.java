/*
 * Shows hymn 212 in Isindebele in a scrollable text view: the title is bold and larger, the
 * opening refrain and the closing name are italic, and a long-press menu copies or shares the
 * plain text. Fields set in onCreateView carry the view and lyrics to the menu handler and the
 * preference callback. Between onResume and onPause the fragment listens to the default
 * preferences and restyles the page when a setting changes, and each resume first restores the
 * saved appearance.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class KalubeKalubeKuNkulunkuluFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Kept after onCreateView so the preference callbacks can restyle this layout.
     */
    private View view;
    /**
     * The text without formatting, which is what copying and sharing use.
     */
    private String hymnLyrics;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Hymn text.
        hymnLyrics = "212. Kalube, Kalube KuNkulunkulu (120)\n\n" +
                "Udumo, kalube, kalube kuNkulunkulu, \nkalube, kalube kweliphezulu \nkalube kuNkulunkulu, kweliphezulu. \n\n" +
                "1. Kube lokuthula emhlabeni, \nemhlabeni ebantwini bakhe. \nNkosi Nkulunkulu Nkosi yasezulwini, \n" +
                "Nkulunkul\u2019uBaba Somandla. \nUdumo... \n\n" +
                "2. Siyakubabaza, siyakwazisa, \nsiyakuguqela Baba. \n" +
                "Siyakudumisa, siyakubonga, \nngenxa yobukhosi bakho. \nUdumo... \n\n" +
                "3. Nkosi Jesu Kristu Ndodan\u2019ezelwe yodwa, \nNkosi Nkulunkulu. \n" +
                "Mvana kaNkulunkulu Ndodana kaNkulunkulu, \nkaNkulunkulu uYise. \nUdumo... \n\n" +
                "4. Wen\u2019osus\u2019izono, izono zomhlaba, \nusihawukele. \n" +
                "Wen\u2019ohlezi kwesokunene sikaYihlo, \nzwana ukukhala kwethu. \nUdumo... \n\n" +
                "5. Nguwe wedw\u2019oNgcwele, \nnguwe wedw\u2019oyiNkosi, \nnguwe onguPhezukonke. \n" +
                "Wena Jesu Kristu undawonye, \nloMoya oNgcwele. \nUdumo... \n\n" +
                "6. Ebukhosini bukaNkulunkulu, \nbukaNkulunkul\u2019uBaba. Amen. \nUdumo... \n\n" +
                "S. Thompson";

        //Making the hymn Bold specific parts.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // The heading, refrain and last line each get their own span object, since one span marks
        // only one range.
        StyleSpan boldSpanHeading = new StyleSpan(Typeface.BOLD);
        StyleSpan italicSpan3 = new StyleSpan(Typeface.ITALIC);
        StyleSpan italicSpan3LastLine = new StyleSpan(Typeface.ITALIC);

        // 38 is the length of "212. Kalube, Kalube KuNkulunkulu (120)"; the bold span covers
        // exactly that title.
        spannableStringBuilder.setSpan(boldSpanHeading, 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // From 40, after the title's two line breaks, up to 141, the span covers the three-line
        // "Udumo..." refrain before verse 1, ending after the trailing space of "kweliphezulu. "
        // and before the blank line. The verses refer back to this refrain with "Udumo...", and it
        // is the part shown in italics.
        spannableStringBuilder.setSpan(italicSpan3, 40, 141, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "S. Thompson" has 11 characters, so the last 11 are exactly the attribution line.
        spannableStringBuilder.setSpan(italicSpan3LastLine, spannableStringBuilder.length() - 11, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Making the hymn title 1.3x larger.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Enlarges the same 0 to 38 title range that is bold.
        spannableStringBuilder.setSpan(relativeSizeSpan, 0, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //Setting hymn lyrics to the TextView.
        lyricsTextView.setText(spannableStringBuilder);

        //Making TextView scrollable.
        lyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Registering floating context menu to be used for this fragment.
        registerForContextMenu(lyricsTextView);

        // The returned view and the stored field are the same object, so later restyling acts on
        // the visible page.
        return view;
    }

    //Method to create floating context menu.
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Called for each long press on the lyrics view registered in onCreateView.
        super.onCreateContextMenu(menu, v, menuInfo);

        MenuInflater inflater = requireActivity().getMenuInflater();
        // Loads the shared floating menu whose copy and share ids are handled below.
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    //Method to handle clicking of any of the floating context menu options.
    public boolean onContextItemSelected(MenuItem menuItem) {
        // Each recognised action uses the plain stored lyrics and returns true to consume the
        // event.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Anything else is left to the Fragment's own handling.
            return super.onContextItemSelected(menuItem);
        }
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Hands the changed key to the helper, which applies it to the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    public void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Listener registration is tied to the resumed state and undone in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // Restores the saved look each time the fragment returns to the foreground, because
        // changes made while it was paused did not trigger the callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    public void onPause() {
        super.onPause();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Stops preference callbacks while the fragment is not in the foreground.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
