/*
 * Builds and shows one hymn page. onCreateView joins a numbered title, the lyric text and a source
 * footer into one string. It makes the title bold and larger, sets the chorus and footer in
 * italics, and puts the result in a scrollable text view with a copy/share context menu. The same
 * joined text, without styling, is kept in a field for the menu actions. Display settings come
 * from the default shared preferences: changes are heard only between onResume and onPause, and
 * saved settings are reapplied to the view on each resume.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class AmandlaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root of the inflated layout, set in onCreateView and later passed to the appearance helper,
     * so the preference callbacks depend on onCreateView having run first.
     */
    private View view;

    /**
     * Holds the bare lyrics at first and is then replaced by the whole page text, header and
     * footer included, which is what copy and share send.
     */
    private String hymnLyrics;

    /**
     * The framework recreates fragments through a no-argument constructor, so nothing is passed in
     * here.
     */
    public AmandlaFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        //These lines of code add the hymn header and footer to the fragment
        TextView isindebeleHymn = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The title is 17 characters long, from "103." through "(56)", which is the end offset
        // used by the bold and size spans below.
        StringBuilder nobleName = new StringBuilder("103. Amandla (56)");
        // The footer is 32 characters including its embedded line break, matching the length-32
        // start of the footer span.
        StringBuilder nobleSource = new StringBuilder("(c/f Mat 28, 18-20) \nM. Majahana");

        // The trailing blank line puts the footer on its own line after the last verse.
        hymnLyrics = "Chorus: Amandla, aphiwe Mina \n" +
                "Amandla, amandla wonke,  (2x) \n" +
                "Amandla, ezulwini lasemhlabeni. (2x) \n\n" +
                "1. Ngakho ngithi kini, hambanini, \n" +
                "lenze izizwe zonke, \n" +
                "zibe ngabafundi bami. \n\n" +
                "2. Libatshele ukugcina, \n" +
                "engalilaya ngakho. \n\n" +
                "3. Libhabhathize ebizweni, likaYise \n" +
                "leleNdodana lelikaMoya oNgcwele. \n\n" +
                "4. Khangelani Mina ngilani, \n" +
                "insuku zonke, lasekucineni. \n\n";

        StringBuilder lyrics = new StringBuilder(hymnLyrics);
        // append changes nobleName in place, so both names refer to one builder; the two newlines
        // after the 17-character title put the lyrics at offset 19.
        StringBuilder formattedHymnPage = nobleName.append("\n\n").append(lyrics).append(nobleSource);
        // Taken before any spans exist, so copied or shared text is plain.
        hymnLyrics = formattedHymnPage.toString();
        SpannableStringBuilder hymnStringHeaderAndFooterTextStyle = new SpannableStringBuilder(formattedHymnPage);

        StyleSpan ss = new StyleSpan(Typeface.BOLD);
        hymnStringHeaderAndFooterTextStyle.setSpan(ss, 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan ss2 = new StyleSpan(Typeface.ITALIC);
        // Offsets 19 to 118 cover the three chorus lines (30 + 31 + 39 characters from offset 19
        // ends at 119), stopping just before the last newline of the blank line; any edit to the
        // chorus or title shifts these bounds.
        hymnStringHeaderAndFooterTextStyle.setSpan(ss2, 19, 118, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        StyleSpan ss3 = new StyleSpan(Typeface.ITALIC);
        // Counting back from the end keeps the footer italic whatever the lyrics length, as long
        // as the footer stays 32 characters.
        hymnStringHeaderAndFooterTextStyle.setSpan(ss3, hymnStringHeaderAndFooterTextStyle.length()-32, hymnStringHeaderAndFooterTextStyle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan rss = new RelativeSizeSpan(1.3f);
        // Enlarges the same 0 to 17 title range by 1.3 times, so bold and size always cover the
        // same text.
        hymnStringHeaderAndFooterTextStyle.setSpan(rss, 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        isindebeleHymn.setText(hymnStringHeaderAndFooterTextStyle);
        // Lets the text view scroll its own content when the page is taller than the view.
        isindebeleHymn.setMovementMethod(new ScrollingMovementMethod());
        // A long press opens the menu built in onCreateContextMenu only because the text view is
        // registered here.
        registerForContextMenu(isindebeleHymn);

        return view;
    }
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The copy_hymn and share_hymn ids checked in onContextItemSelected come from this menu
        // resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // A handled id returns true to consume the event; any other id falls through to the
        // superclass.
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
        // Passes the changed key on so the helper can update the view for that one setting.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so preference changes reach this page only while
        // it is resumed.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //restores applied settings when the user re-visit this page
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so no changes are delivered while the page is
        // paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
