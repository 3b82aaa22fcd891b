/*
 * Turns one hymn into a styled page: the title is bold and larger, and the chorus and the closing
 * reference and credit lines are italic. The page scrolls and has a long-press menu for copying or
 * sharing. onCreateView computes every span from fixed offsets into the lyrics string. It saves
 * that string and the root view for the menu handler and for ScreenAppearanceHelper. The
 * preference listener is attached in onResume and detached in onPause, so appearance updates run
 * only while the page is resumed.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class BonganiINkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root view, needed later by the appearance helper calls.
     */
    private View view;
    /**
     * Unstyled lyrics used by copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The chorus comes before verse 1, which is why the italic range below starts right after
        // the title.
        hymnLyrics = "225. Bongani INkosi (197)\n\n" +
                "Chorus: Bongan’iNkosi, Bongan’iNkosi, \n" +
                "Bongan’iNkosi, ngob’ilungile. \n\n" +

                "1. Bongan’uNkulunkulu wabo nkulunkulu, \n" +
                "ngoba uthando lwakhe olungapheliyo \n" +
                "lumi kuze kube nininini. \n\n" +

                "2. Bongan’iNkosi yamakhosi, \n" +
                "yona yodwa eyenza izimangaliso \n" +
                "ezinkulu. \n\n" +

                "3. Eyenza izulu ngokuhlakanipha, \n" +
                "eyenza umhlaba phezu kwamanzi. \n\n" +

                "(c/f Hubo 118, 1-29) \n" +
                "A. Nkomazana";

        //enable Bold and Italic Styling
        SpannableStringBuilder lyricsContainerStringBuilder = new SpannableStringBuilder(hymnLyrics);

        // "225. Bongani INkosi (197)" is 25 chars long.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 27 is the title plus its blank line. The chorus lines are 39 and 29 chars of text, so
        // 27+39+29 = 95, and 96 also takes the trailing space.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 96, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The tail takes 35 chars: the reference line is 22 with its newline and "A. Nkomazana" is
        // 12, so the range reaches back one more to the newline before the reference.
        lyricsContainerStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), lyricsContainerStringBuilder.length() - 35, lyricsContainerStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only the 25-char title is scaled up.
        lyricsContainerStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(lyricsContainerStringBuilder);
        // Lets the lyrics scroll inside the TextView.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Registers the lyrics for the long-press menu.
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Handled ids return true; the rest go to the superclass.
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

        // Applied only while resumed, because registration happens in onResume and ends in
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {

        // Reapplies stored appearance, which picks up changes made while the listener was off.
        super.onResume();

        //Get Default Shared Preferences Instance and set the OnSharedPreferenceChangeListener Instance
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        //restore Screen Appearance changes
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {

        super.onPause();

        //unregister the OnSharedPreferenceChangeListener
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
