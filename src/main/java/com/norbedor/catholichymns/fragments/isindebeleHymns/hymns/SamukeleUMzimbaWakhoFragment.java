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
 * Shows one fixed hymn with an italic chorus and tracks display preferences while resumed.
 */
public class SamukeleUMzimbaWakhoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field for later restyling by the preference callbacks.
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
                "373. Samukele UMzimba Wakho (171)\n\n" +
                        "Chorus: Samukele Mzimba wakho, \n" +
                        "Kristu Nkosi ngenhlonipho. \n" +
                        "Samukele Gazi lakho, \n" +
                        "sibabaza, sikukhonza. \n\n" +
                        "1. Yamukelani, nanku uMzimba wami, \n" +
                        "yamukelani, nanti iGazi lami. \n\n" +
                        "2. Yenzanini lokhu lingikhumbula, \n" +
                        "lingikhumbula ngize ngibuye. \n\n" +
                        "3. Lowo odla lokhu uzakuphila, \n" +
                        "onathayo lokhu uzakuphila. \n\n" +
                        "4. Babusisiwe abemukelayo, \n" +
                        "uMzimba wami leGazi lami. \n\n" +
                        "R. Tshuma";


        // Span bounds are literal character indexes into hymnLyrics and must be recounted when the
        // text before or inside them changes.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 33 is the title length: "373. " is 5, "Samukele " is 9, "UMzimba " is 8, "Wakho " is 6
        // and "(171)" is 5, so 5 + 9 + 8 + 6 + 5 = 33.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 35 is 33 plus the two newlines, so italics begin at "Chorus:" and end at 140, after the
        // chorus block.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 35, 140, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 9 is the length of "R. Tshuma". It is anchored to the end so stanza edits do not move
        // it.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 9, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Must share the bold span's 0 to 33 range.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(spannableStringBuilder);
        //the code will end here, so remember for new hymns, start from_codeWillStartHere and end with the
        //html version of codeWillEndHere
        //codeWillEndHere
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press copy and share menu.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // floating_context_menu must supply the copy_hymn and share_hymn ids.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    private String hymnLyrics;

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies unformatted text.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unhandled items are passed to the superclass.
        return super.onContextItemSelected(item);
    }

    private View view;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Called only while registered, so view is set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }


    //The onResume and onPause methods are meant to help in changing the textSize and the color theme, do not
    // directly use them in your implementation for your Hymn fragments. (Don't alter any section of the code below)
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must stay paired with the unregister in onPause.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restores settings changed while paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
