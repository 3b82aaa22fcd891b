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
 * Shows one fixed hymn and listens for display preference changes so the text size and colour
 * theme follow the settings while the page is visible.
 */
public class OsidlayoLesiSidloFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because onResume and the preference callback restyle this same view
        // after creation.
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
                "309. Osidlayo LesiSidlo (527)\n\n" +
                        "Osidlayo lesiSidlo, \n" +
                        "uzaphila laphakade.   (2x) \n\n" +
                        "Onathayo leliGazi, \n" +
                        "uzaphila laphakade.   (2x) \n\n" +
                        "T. Sibiya";


        // Span offsets below are character indexes into hymnLyrics, so any edit to the title or
        // credit line means recounting them.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 29 is the title length: "309. " is 5, "Osidlayo " is 9, "LesiSidlo " is 10 and "(527)"
        // is 5, so 5 + 9 + 10 + 5 = 29. The "\n\n" after it stays unstyled.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counts back from the end so the credit stays italic even if stanzas change. 9 is the
        // length of "T. Sibiya", and a credit of a different length needs a new number.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), spannableStringBuilder.length() - 9, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Uses the same 0 to 29 range as the bold span, so both must change together.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 29, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(spannableStringBuilder);
        //the code will end here, so remember for new hymns, start from_codeWillStartHere and end with the
        //html version of codeWillEndHere
        //codeWillEndHere
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Long-pressing the lyrics opens the copy and share menu built in onCreateContextMenu.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu ids inflated here must include copy_hymn and share_hymn for
        // onContextItemSelected to handle them.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    private String hymnLyrics;

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the plain string, so bold, italic and size styling are not part of the copied
            // text.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Other ids fall through so other handlers can still consume them.
        return super.onContextItemSelected(item);
    }

    private View view;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Relies on view set in onCreateView. The listener is only registered between onResume and
        // onPause, so this never runs before the view exists.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }


    //The onResume and onPause methods are meant to help in changing the textSize and the color theme, do not
    // directly use them in your implementation for your Hymn fragments. (Don't alter any section of the code below)
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Paired with the unregister in onPause. A preference change while paused is picked up by
        // the restore call below instead.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies the stored settings on every resume, covering changes made while this page was
        // not listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
