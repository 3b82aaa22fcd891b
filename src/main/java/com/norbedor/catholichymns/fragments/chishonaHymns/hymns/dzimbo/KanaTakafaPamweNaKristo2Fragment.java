/*
 * Renders one hymn as styled, scrollable text and supports copying or sharing it from a long-press
 * menu. onCreateView creates the lyrics string, saves it to hymnLyrics, and styles a
 * SpannableStringBuilder copy for the lyrics TextView. The styling is a bold, enlarged title with
 * an italic credit, plus italic Madetembo and chorus sections. The copy and share menu items pass
 * the unstyled hymnLyrics to Common. Between onResume and onPause the fragment is a listener on
 * the default SharedPreferences: each resume restores appearance, and each change goes to
 * ScreenAppearanceHelper with the saved root view.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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
import android.view.MenuInflater;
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
 * Serves as the preference listener as well as the fragment.
 */
public class KanaTakafaPamweNaKristo2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Root of this page, reused after onCreateView by the appearance calls.
     */
    private View view;
    /**
     * Copy and share read this unstyled String rather than the TextView's spanned text.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnLyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        //Store the hymn's lyrics so that we can use it in copyHymnToClipBoard()
        hymnLyrics = "191. Kana Takafa Pamwe NaKristo – D. W. Sanyika\n"
                + "\n"
                + "M: Kana takafa pamwe naKristo-h\n"
                + "\n"
                + "V: S: Tichazorarama naye, kana, \n"
                + "takafa pamwe naKristo-oh\n"
                + "Tichazorarama pamwe naye\n"
                + "\n"
                + "B: Tichazorarama naye, kana takafaha \n"
                + "naKristo-oh tichazorarama-ha pamwe naye\n"
                + "\n"
                + "Madetembo:\n"
                + "\n"
                + "1. Handingakusiyiyi muri nherera, \n"
                + "ndinoenda ndichadzokera kwamuri\n"
                + "\n"
                + "2. Kana mukamutswa pamwe naKristo \n"
                + "chitsvagai zviri kumusoro\n"
                + "\n"
                + "3. Mwari anobata ushe hwendudzi dzose, \n"
                + "Mwari agere pachigaro chake choushe\n"
                + "\n"
                + "4. Imi muri rudzi rudzi rwakasharwa \n"
                + "kuti muparidze kunaka kwaMwari\n"
                + "\n"
                + "Chorus:\n"
                + "\n"
                + "S: Kana takafa pamwe naKristo-oh \n"
                + "tichazorarama pamwe naye \n"
                + "\n"
                + "B: Kana takafaha naKristo-oh, \n"
                + "tichazorarama pamwe nayee\n";

        //Format the hymn's lyrics during runtime
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Bold covers "191. Kana Takafa Pamwe NaKristo", 31 characters, because the span end is
        // that prefix's length.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, "191. Kana Takafa Pamwe NaKristo".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"191. Kana Takafa Pamwe NaKristo"
        // Italic spans from 31 + 3 for " – " = 34 to 47, the 13-character credit.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), "191. Kana Takafa Pamwe NaKristo – ".length(), "191. Kana Takafa Pamwe NaKristo – D. W. Sanyika".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"D. W. Sanyika"
        // The whole first line, 0 to 47, is drawn at 1.3 times the base size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, "191. Kana Takafa Pamwe NaKristo – D. W. Sanyika".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"191. Kana Takafa Pamwe NaKristo – D. W. Sanyika"
        // The section spans are hard-coded offsets: inserting or deleting text earlier in
        // hymnLyrics moves them, and an end beyond the text length makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 244, 257, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//"Madetembo:"
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 532, 659, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//Chorus

        //Display new text
        hymnLyricsContainer.setText(spannableStringBuilder);

        //Use TextView's scroll method to scroll within the TextView if the text is longer than
        // the TextView's size
        hymnLyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        //Register TextView for floating context menu
        registerForContextMenu(hymnLyricsContainer);

        // Returns the root also stored in view for the appearance helper.
        return view;
    }

    //Inflate Context Menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The floating menu is re-inflated from the activity's MenuInflater on every long-press.
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);
    }

    /* Respond to user's context menu selection.*/
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Copy hymn
        if (item.getItemId() == R.id.copy_hymn) {
            // The plain hymnLyrics is copied, so no span styling is included.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            //Share hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            // True ends dispatch of this selection.
            return true;
        } else {
            // Any other id goes to Fragment's default, which reports it as not handled.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Forwards every preference change received while resumed, with its key, to the helper
        // along with the stored view.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    //Set screen appearance to what settings have been set.
    @Override
    public void onResume() {
        // Registers the listener and reapplies saved settings on each resume, covering changes
        // made while the page was paused.
        super.onResume();

        //Register SharedPreference change listener
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        //Set screen appearance to what settings have been set.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    //Unregister SharedPreference change listener
    @Override
    public void onPause() {
        // Matches the registration in onResume; after this no preference change reaches this
        // fragment until the next resume.
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
