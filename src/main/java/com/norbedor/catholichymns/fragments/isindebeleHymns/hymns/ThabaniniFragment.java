/*
 * Displays a single hymn in the shared hymn layout, with a bold, enlarged title, an italic chorus
 * and an italic final name line, and adds a long-press menu for copying or sharing the text. The
 * root view and the unstyled lyrics are stored in onCreateView and used by the menu and preference
 * callbacks. Between onResume and onPause the fragment is registered on the default
 * SharedPreferences and forwards each change, with the stored view, to ScreenAppearanceHelper.
 * onResume also runs the helper's restore step on that view.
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

public class ThabaniniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Inflated root; set in onCreateView and passed to the appearance helper, so it is null before
     * the view exists.
     */
    private View view;
    /**
     * Plain lyrics, shared by the display styling and by the copy and share actions.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Not attached here; the fragment manager attaches the returned view.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,false);
        TextView hymnTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
      hymnLyrics ="107. Thabanini (58)\n\n" +
                "Chorus: Thabanini, uKristu, \n" + "zizwe zonke, wenyuka, thabanini, \n" + "waya ezulwini.    (2x) " +
                "\n\n" +
                "1. Uhlezi esandleni sokunene sikaYise. \n\n" +
                "2. UyiNkosi yakho konke. \n\n"+
                "3. Uzakusikhweza lathi. \n\n"+
                "4. Ubuntu bethu buphakanyiswe. \n\n"+
                "5. Ubukhosi bukaYise ngobakhe. \n\n" +
                "6. Nkulunkulu Baba, \n" +"zwan’imikhuleko yethu. \n\n"+
                "7. Kanye loKristu iNdodana yakh’eyodwa. \n\n"+
                "8. Thumel’umoya wothando lwakho.\n\n" +
                "9. Uhlale lathi, \n"+
                "asenze sibe munye.\n\n" +
                "L. Dakombe";
        // Every start and end below except the footer is a fixed index into hymnLyrics, so any
        // edit to the title or chorus requires recounting, or setSpan may throw
        // IndexOutOfBoundsException.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder((hymnLyrics));
        // "107. Thabanini (58)" is 5+10+4 = 19 characters, so 0..19 covers just the title line.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus begins at 21, after the two newlines, and its three lines of 29, 34 and 23
        // characters end at 107; stopping at 106 leaves only the space after "(2x)" unstyled.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 21, 106, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Computed from the end, so the span tracks the final name line regardless of verse
        // length, provided the string still ends with that literal.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), (stringBuilder.length() - "L. Dakombe".length()), stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Scales the 0..19 title to 1.3 times the base size, on top of the bold span.
        stringBuilder.setSpan(relativeSizeSpan,0,19,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTV.setText(stringBuilder);
        // Enables scrolling inside the TextView for lyrics longer than its height.
        hymnTV.setMovementMethod(new ScrollingMovementMethod());
        // long-press context menu
        registerForContextMenu(hymnTV);

        return this.view;
    }

    // floating context menu implementation
    // creating the menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        super.onCreateContextMenu(menu, v, menuInfo);

        // The inflated items supply the copy and share ids handled in onContextItemSelected.
        MenuInflater menuInflater = requireActivity().getMenuInflater();
        menuInflater.inflate(R.menu.floating_context_menu, menu);


    }

    // responding to the actual actions of the menu
    // to cater for fragments the method must be overridden.
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // true consumes the click; unrecognised ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {

            // The plain string is used, so no styling travels with the copied text.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            // Shares the same plain text as the copy action.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        }
        return super.onContextItemSelected(item);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only reachable while resumed, because registration is limited to onResume through
        // onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While paused this fragment is unregistered and receives no changes, so each resume
        // applies restoreHymnPageAppearance to the stored view.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the instance added in onResume, ending preference callbacks until the next
        // resume.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
