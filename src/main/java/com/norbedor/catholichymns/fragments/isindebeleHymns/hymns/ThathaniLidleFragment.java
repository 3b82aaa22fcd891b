/*
 * Renders one hymn's lyrics with a bold, enlarged heading, an italic chorus and an italic
 * scripture reference and closing name. Long-pressing the text opens a menu that copies or shares
 * the plain lyrics. onCreateView fills two fields, the root view and the unstyled string, which
 * the menu handler and the preference callbacks then use. From onResume to onPause the fragment
 * listens to the default SharedPreferences and hands each change and the stored view to
 * ScreenAppearanceHelper.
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

public class ThathaniLidleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {


    /**
     * Root layout view, assigned in onCreateView and reused by the appearance helper calls; null
     * before then.
     */
    private View view;
    /**
     * Unstyled text used for the display spans and given as-is to copy and share.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false since the fragment manager attaches the view it receives.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container,false);
        TextView hymnTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics ="377. Thathani Lidle (173)\n\n" +
                "Chorus: Aleluya, aleluya, aleluya, \n" + "aleluya, aleluya! " +
                "  (2x) " +
                "\n\n" +
                "1. Thathani, lidle lesisinkwa, \n" +"esinguMzimba wami, aleluya. \n\n"+
                "2. Nathani, lonke, kulesisitsha, \n" +"esileGazi lami, aleluya. \n\n"+
                "3. Yenzani, lokhu ukuba lize, \n" +"lingikhumbule ngakho njalo, \n" +"aleluya. \n\n"+
                "4. Sinika lesi, isinkwa sakho, \n" +"Nkosi, sisidla njalo njalo, \n" +"aleluya. \n\n"+
                "(c/f Mathewu 26, 26-28) \n" +
                "P. Zihane";
        // Title and chorus offsets are fixed indexes into hymnLyrics; changing that text means
        // recounting, and an end past the text length makes setSpan throw
        // IndexOutOfBoundsException.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder((hymnLyrics));
        // "377. Thathani Lidle (173)" is 5+9+6+5 = 25 characters, exactly the title line.
        stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0,25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The chorus starts at 27; its 36-, 18- and 7-character pieces end at 88, and 90 stretches
        // the span over the following two newlines, so it stops exactly where verse 1 begins.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 27, 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The suffix starts with "\n", matching the second newline of the blank line before the
        // reference, so the span covers that newline, the reference line and the final name; it
        // stays correct only while the string still ends with exactly this text.
        stringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), (stringBuilder.length() - "\n(c/f Mathewu 26, 26-28) \nP. Zihane".length()), stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.3f);
        // Makes the 0..25 heading 1.3 times the normal size.
        stringBuilder.setSpan(relativeSizeSpan,0,25,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnTV.setText(stringBuilder);
        // Lets the TextView scroll its own text when it overflows.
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

        MenuInflater menuInflater = requireActivity().getMenuInflater();
        // The menu's items have the copy and share ids tested in onContextItemSelected.
        menuInflater.inflate(R.menu.floating_context_menu, menu);


    }

    // responding to the actual actions of the menu
    // to cater for fragments the method must be overridden.
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Returns true when one of the two items is handled; other ids go to the superclass.
        if (item.getItemId() == R.id.copy_hymn) {

            // Copies plain text, without the spans.
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;

        } else if (item.getItemId() == R.id.share_hymn) {

            Common.shareHymn(requireContext(), hymnLyrics);
            return true;

        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Delivered only while resumed, since the listener is registered in onResume and removed
        // in onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preference changes made while paused are missed by this listener, so each resume applies
        // restoreHymnPageAppearance to the stored view.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Removes the listener added in onResume, so a paused fragment gets no preference
        // callbacks.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
