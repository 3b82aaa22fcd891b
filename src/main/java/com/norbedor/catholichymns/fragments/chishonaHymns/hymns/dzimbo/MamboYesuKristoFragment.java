/*
 * Builds and shows a hymn page from a fixed lyric string, with bold, italic and enlarged ranges
 * picked out by character index. Long-pressing the lyrics opens a menu whose copy and share items
 * send the unstyled text through Common. While resumed, the fragment listens for preference
 * changes and forwards them with its root view to ScreenAppearanceHelper. onResume also restores
 * the stored appearance before the page is shown.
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

public class MamboYesuKristoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view saved in onCreateView and reused by both appearance helper calls.
     */
    private View view;
    /**
     * Unformatted lyrics for copy and share; the spans below apply only to the displayed copy.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span indices count every character of this text, including newlines, dashes and
        // trailing spaces.
        hymnLyrics = "384. Mambo Yesu Kristo – L. N. Dzvuke\n" +
                "\n" +
                "M: Mambo Yesu Kristo ndinokupai\n" +
                "\n" +
                "V: All: Mambo Yesu Kristo ndinokupai \n" +
                "nhasi uno moyo wangu munondidana\n" +
                "kuti muzvipire kunemi imi mudi \n" +
                "nomuriritiri wemweya wangu\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Houno Mambo moyo wangu uzere namatadzo \n" +
                "asi pane kumwe here Mambo kwatingaende\n" +
                "\n" +
                "2. Hapana kumwezve asi kunemi chete ndimi \n" +
                "tsime renduramo nemusakisi wemufaro wedu\n" +
                "\n" +
                "3. Makakurira rufu Mambo wangu ndinouya \n" +
                "kwamuri Mambo noruvimbo ruzere\n" +
                "\n" +
                "Chorus:\n" +
                "\n" +
                "S/A: Ndingashaya zvangu pfuma dzose \n" +
                "dzinofadza nyama asi ndichiwana imi \n" +
                "zvinokwana zvinopfuura zvose\n" +
                "\n" +
                "B: --- Zvangu pfuma dzose --- nyama \n" +
                "--- ndichiwana imi zvinokwana \n" +
                "zvinopfuura zvose\n";

        SpannableStringBuilder spannableSB = new SpannableStringBuilder(hymnLyrics);
        // "384. " is 5 characters, "Mambo Yesu " brings it to 16 and "Kristo" ends at 22, the bold
        // range.
        spannableSB.setSpan(new StyleSpan(Typeface.BOLD),0,22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skipping the space, dash and space at 22 to 24, the 12-character credit covers 25..37.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),25,37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges both title and credit, up to the newline at index 37.
        spannableSB.setSpan(new RelativeSizeSpan(1.3f),0,37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Later indices are absolute and must be recomputed if any text before them changes.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),202,214, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // If this end index ever exceeds the text length, setSpan throws instead of clipping.
        spannableSB.setSpan(new StyleSpan(Typeface.ITALIC),454,654, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableSB);
        // The lyrics scroll inside the TextView itself.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // Needed for onCreateContextMenu to be called on a long press.
        registerForContextMenu(textView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from the shared floating context menu resource.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the String rather than the spannable, so formatting is dropped.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn) {
            // Shares the same plain string.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Anything other than copy or share is left to the base Fragment.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while resumed, so the root view exists when the helper uses it.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listener registration begins on resume and ends in onPause.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        // Also reapplies settings that may have changed while the page was paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Without this the listener would still receive changes while the page is hidden.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
