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
 * Shows one fixed hymn with two italic choruses and follows display preference changes while
 * resumed.
 */
public class SamukelaUMzimbaWakhoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Field so the preference callbacks can reach the same view.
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
                "374. Samukel\u2019uMzimba Wakho (601)\n\n" +
                        "1st Chorus: Nkosi samukel\u2019uMzimba wakho, \n" +
                        "Nkosi samukel\u2019uMzimba wakho (2x) \n" +
                        "Nkosi siqinise Baba. \n" +
                        "Nkosi samukel\u2019uMzimba wakho, \n" +
                        "Nkosini. \n\n" +
                        "2nd Chorus: Aleluya hlala lathi \n" +
                        "Nkosi ungasitshiyi Baba.\n\n" +
                        "1. Nkosi sesikwamukele Baba\n" +
                        "siphe ukuphila kwakho Nkosi.\n\n" +
                        "2. Samukele edilini lakho Kristu\n" +
                        "size sithokoze kanye lawe.\n\n" +
                        "3. Uhlale lathi njalo Nkosi yethu\n" +
                        "ube kithi lathi sibe kuw\u2019oNgcwele.\n\n" +
                        "4. Lokh\u2019ukudla akuqinis\u2019imiphefumulo\n" +
                        "uqinise kanye lemizimba yethu.\n\n" +
                        "5. Lasekuhlweni kwempilo yethu\n" +
                        "siphe uthando lomusa wakho. \n\n" +
                        "6. Xotsha ubumnyama empilweni yethu\n" +
                        "size sibe sekukhanyeni njalo.\n\n" +
                        "J. Khumalo";


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Starts at 34, which is 32 plus the two newlines after the title, and covers the two
        // chorus blocks up to 232. Changing either chorus breaks the end index.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 34, 232, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 10 is the length of "J. Khumalo". Measuring from the end keeps it on the credit
        // regardless of stanza edits.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 10, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same range as the bold title span.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(spannableStringBuilder);
        //the code will end here, so remember for new hymns, start from_codeWillStartHere and end with the
        //html version of codeWillEndHere
        //codeWillEndHere
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Hooks the lyrics view to the copy and share menu.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated menu must define copy_hymn and share_hymn.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    private String hymnLyrics;

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies plain text without the formatting spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Ids not handled here go to the superclass.
        return super.onContextItemSelected(item);
    }

    private View view;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Runs only while registered, between onResume and onPause, so view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }


    //The onResume and onPause methods are meant to help in changing the textSize and the color theme, do not
    // directly use them in your implementation for your Hymn fragments. (Don't alter any section of the code below)
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Balanced by the unregister in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Applies settings that may have changed while unregistered.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
