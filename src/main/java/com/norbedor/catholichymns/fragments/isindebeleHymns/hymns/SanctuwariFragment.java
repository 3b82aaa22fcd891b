package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Shows one fixed hymn with an italic chorus and applies display preference changes while it is on
 * screen.
 */
public class SanctuwariFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Held in a field because onResume and onSharedPreferenceChanged restyle this view after
        // onCreateView returns.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //The content of the hymn (the lyrics) is written below codeWillStartHere and between codeWillEndHere
        // ( dont delete any of the two ), or use the instruction listed below.

        //In order to make text formatting, there must be a single space between the chorus and
        // indexing and separate chorus from other stanzas with a new line ("\n"). Remember to distinguish your hymn
        // the same way other hymns are distinguished, the structure looks something like this;
        /*

        301. isihlalo solaw universe
        Chorus: Lethemba lawe amehlo wethu
        +++++++++the rest of the chorus+++++++
        1. uJesu umbuso womuntu,
        2. bakini bayezwa izwi lami,
        ************** the rest of the stanzas ************/

        /* This is strictly for what your format should look like, You do not have to write a stanza
        per line like what the format suggests, just ensure that you new lines between stanzas and chorus's.
         */

        //codeWillStartHere


        hymnLyrics =
                "375. Sanctuwari (172)\n\n" +
                        "Chorus: Sanctuwari, wena odume, \n" +
                        "ngezingoma ezimnandi, \n" +
                        "eziculel\u2019uJesu Kristu, \n" +
                        "ohlezi eAl\u2019thareni. \n\n" +
                        "1. Wozani lonke, simdumise,\n" +
                        "ngezinhliziyo zethu zonke.\n" +
                        "Ukhona sibil\u2019eAlthareni,\n" +
                        "uMzimba leGazi lakhe.\n\n" +
                        "2. Jesu omnandi, sibusise,\n" +
                        "usixolel\u2019izono zonke,\n" +
                        "esakona ngazo Nkosi yethu,\n" +
                        "ngobuthakathaka bethu.\n\n" +
                        "3. Ziguli wozanini kuye, \n" +
                        "nguye inyanga yezinyanga!\n" +
                        "Wolibuyisel\u2019impilo yonke,\n" +
                        "yomzimba lomphefumulo.\n\n" +
                        "4. Zidani wozanini kuye,\n" +
                        "onguMthabisi wabo bonke.\n" +
                        "Nguye onik\u2019intokozo yonke,\n" +
                        "uJesu iNkosi yethu.\n\n" +
                        "5. Zoni wozani kuye lonke,\n" +
                        "nguye uMthandi wezoni.\n" +
                        "Lahlanin\u2019izono zenu zonke,\n" +
                        "aliphe amandla akhe.\n\n" +
                        "6. Bayanga wozanini kuye,\n" +
                        "nguye uMninizinto zonke.\n" +
                        "Nguye otholis\u2019inhlanhla \n" +
                        "yonke, yasezweni elizayo.\n\n" +
                        "7. Jesu omuhle, Nkosi yethu,\n" +
                        "akusisize thina sonke,\n" +
                        "ngegrasiya lakho elingcwele,\n" +
                        "size siye ezulwini.\n\n" +
                        "T. Sibiya";


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 21 is the title length: "375. " is 5, "Sanctuwari " is 11 and "(172)" is 5, so 5 + 11 +
        // 5 = 21.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 23 skips the two newlines after the title, and 123 is meant to close after the chorus.
        // Rewording the chorus changes that end.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 23, 123, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 9 is the length of "T. Sibiya". It is taken from the end so stanza changes leave it on
        // the credit.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 9, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold title, so both must be updated together.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(spannableStringBuilder);
        //the code will end here, so remember for new hymns, start from_codeWillStartHere and end with the
        //html version of codeWillEndHere
        //codeWillEndHere
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Registers the lyrics view for the long-press menu.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource must include copy_hymn and share_hymn, matched in
        // onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    private String hymnLyrics;

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // The plain string is copied, without spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids are left to the superclass.
        return super.onContextItemSelected(item);
    }

    private View view;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Depends on view from onCreateView. The listener is registered only while resumed, so it
        // is set by then.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }


    //The onResume and onPause methods are meant to help in changing the textSize and the color theme, do not
    // directly use them in your implementation for your Hymn fragments. (Don't alter any section of the code below)
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registered here and removed in onPause, so only a visible page reacts to preference
        // changes.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies stored appearance, which covers changes made while this page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
