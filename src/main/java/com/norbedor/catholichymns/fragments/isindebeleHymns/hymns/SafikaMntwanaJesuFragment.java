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
 * Shows one fixed hymn and restyles its page when display preferences change while it is visible.
 */
public class SafikaMntwanaJesuFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored so the preference callback and onResume can restyle the same inflated view.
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
                "21. Safika, Mntwana Jesu\n\n" +
                        "1. a: Safika, Mntwana Jesu, \n" +
                        "     sezwa isithunywa \n" +
                        "     sakho, sivel\u2019ezulwini. \n" +
                        "     b: Khangela, Mntwana Jesu, \n" +
                        "     thin\u2019abantwabakho, \n" +
                        "     thina abelusi. \n" +
                        "     a: Jesu, ungumntwana nje. \n" +
                        "     b: UnguMsindisi wethu. \n" +
                        "     a: Satshelwa yisithunywa. \n" +
                        "a&b: Sibili siyakholwa, \n" +
                        "     Nkulunkulu Ndodana. \n\n" +
                        "Chorus: Jesu, siyakhothama, \n" +
                        "phambi kwakho esithaleni: \n" +
                        "Siyakuph\u2019inhliziyo. \n" +
                        "Wen\u2019usiphe igrasiya. \n\n" +
                        "2. a: Sathand\u2019okuhle kodwa wavela \n" +
                        "    ezulwini, akusisindise. \n" +
                        "    b: Ye, ngokuthanda kwakho, wazenza \n" +
                        "    umntwana nje, umyanga njengathi. \n" +
                        "    a: Thatha inhliziyo zethu. \n" +
                        "    b: Sizakulahl\u2019okubi. \n" +
                        "    a: Sithand\u2019ukufanana. \n" +
                        "a&b: Lawe, Mntwana Jesu Kristu, \n" +
                        "     Nkulunkulu Ndodana.";


        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // 24 is the title length: "21. " is 4, "Safika, " is 8, "Mntwana " is 8 and "Jesu" is 4,
        // so 4 + 8 + 8 + 4 = 24.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed range 329 to 428 inside the body, unlike the other files, which anchor the closing
        // italic to the string end. Any edit earlier in the lyrics moves this range off its text.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 329, 428, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Must match the bold range so the whole title is both larger and bold.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsContainer.setText(spannableStringBuilder);
        //the code will end here, so remember for new hymns, start from_codeWillStartHere and end with the
        //html version of codeWillEndHere
        //codeWillEndHere
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());
        // Enables the long-press menu whose items are handled in onContextItemSelected.
        registerForContextMenu(hymnLyricsContainer);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates floating_context_menu, which must contain copy_hymn and share_hymn.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    private String hymnLyrics;

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Passes the unstyled string, so copied text loses the spans.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Unknown ids are passed on to the superclass.
        return super.onContextItemSelected(item);
    }

    private View view;

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        // Only fires between onResume and onPause, when view is already set.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }


    //The onResume and onPause methods are meant to help in changing the textSize and the color theme, do not
    // directly use them in your implementation for your Hymn fragments. (Don't alter any section of the code below)
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Must stay paired with the unregister in onPause, or the listener would keep referencing
        // this fragment after it leaves the screen.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Brings the page in line with settings changed while it was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

}
