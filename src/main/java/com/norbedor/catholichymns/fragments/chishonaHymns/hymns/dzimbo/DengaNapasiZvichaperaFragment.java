/*
 * Sets up a scrollable hymn text page in the shared layout, styling its title, author and verse
 * heading with spans, and offers copy and share through a long-press context menu. The view and
 * lyrics fields written in onCreateView are read by the menu handler and by the appearance
 * callbacks. ScreenAppearanceHelper restores the saved appearance on each resume and applies later
 * changes while the fragment listens to the default shared preferences, from onResume until
 * onPause.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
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

public class DengaNapasiZvichaperaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    //member variables
    private View view;
    /**
     * Plain lyrics reused for copy and share; it stays null until the view exists.
     */
    private String hymnLyrics;

    /**
     * An empty public constructor lets the framework instantiate the fragment on recreation.
     */
    public DengaNapasiZvichaperaFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Stored so the appearance helpers can restyle this view after creation.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTV;

        hymnLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =  "75. Denga Napasi Zvichapera – E. Y. Zvarevashe\n" +
                "\n" +
                "M: Denga napasi zvichapera. \n" +
                "\n" +
                "V: S/A: Denga nepasi, denga nepasi \n" +
                "zvichapera asi mashoko enyu haaperi. \n" +
                "\n" +
                "B: Denga nepasi, denga nepasi \n" +
                "zvichapera mashoko enyu haaperi. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Mambo Yesu achauya, kuzosika \n" +
                "denga dzva nenyika yakanaka. \n" +
                "\n" +
                "2. Simukai nesimba renyu Yesu, \n" +
                "muuye kuzotinunura. \n";
        Spannable spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // "75. " (4) plus "Denga Napasi Zvichapera" (23) gives 27, so the bold stops before " – ".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "E. Y. Zvarevashe" is 16 characters, from 30 to 46, the end of the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 30, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the first line to 1.3 times the TextView's text size.
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 46, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The Madetembo: heading occupies 219 to 229, and 218 is the newline of the blank line
        // before it. Changing the text above it shifts these offsets, and an out-of-range end
        // makes setSpan throw.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 218, 229, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymnLyricsTV.setText(spannableStringBuilder);
        //The line below is for the TextView to be scrollable
        hymnLyricsTV.setMovementMethod(new ScrollingMovementMethod());

        //register view for context menu.
        registerForContextMenu(hymnLyricsTV);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Appears on a long press on the lyrics; the fragment must be attached for requireActivity
        // to succeed.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {


        // true means handled. Other ids are passed to the superclass, which returns false.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }else {
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Fires only while registered, so only between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Reapplies saved settings after registering, covering any change made while the page was
        // paused.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Unregistering here keeps callbacks from reaching a paused fragment.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }


}
