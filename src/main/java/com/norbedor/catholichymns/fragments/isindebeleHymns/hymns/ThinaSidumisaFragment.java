/*
 * Displays a short hymn in a scrollable text view, styling it with spans: bold and 1.3x for the
 * title, and italics for the chorus and the closing credit line. The view built in onCreateView is
 * kept in a field for the appearance helper, which onResume and the preference listener both call.
 * The raw lyric string is kept for the copy and share actions in the long-press menu. The listener
 * is registered only between onResume and onPause.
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

public class ThinaSidumisaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    private View view;
    /**
     * Plain text of the hymn, assigned in onCreateView and read by onContextItemSelected. That
     * handler therefore only works after the view has been created.
     */
    private String hymnLyrics;

    /**
     * The framework recreates fragments through this no-argument constructor, so no hymn data is
     * passed in here; all of it is built in onCreateView.
     */
    public ThinaSidumisaFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        final TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "97. Thina Sidumisa (53)\n" +
                "\n" +
                "Chorus: Thina sidumisa, \n" +
                "sidumis\u2018ibizo lakho, \n" +
                "Nkosi wen\u2019ongehlulwa lutho. \n" +
                "\n" +
                "1. Ngokuvuka kwakho, \n" +
                "sidumis\u2019ibizo... \n" +
                "\n" +
                "2. Ngokunqoba kwakho, \n" +
                "sidumis\u2019ibizo... \n" +
                "\n" +
                "3. Ngobukhosi bakho, \n" +
                "sidumis\u2019ibizo... \n" +
                "\n" +
                "F. Nyathi";

        SpannableStringBuilder spannableText = new SpannableStringBuilder(hymnLyrics);
        // 23 is the length of the title "97. Thina Sidumisa (53)".
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 25 is where the chorus starts, after the title's newline (23) and the blank line (24).
        // 99 is the space after "lutho.", so the three chorus lines are italic up to and including
        // that period.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 25, 99,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counting back from the end tracks the credit line: "F. Nyathi" has 9 characters, so the
        // span runs from length() - 9 to length().
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC),
                spannableText.length() - 9, spannableText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableText);

        // Without a movement method the TextView would not scroll the longer text itself.
        hymnLyricsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register the context menu for this text view
        registerForContextMenu(hymnLyricsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        //on long press this method will be called
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        //check the id of the menu item that was selected
        if(item.getItemId() == R.id.copy_hymn){
            //Call the method to copy the hymn text to the clipboard
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // Returning true consumes the selection so it is not passed on to other handlers.
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            //Call the method to share the hymn text
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        //Let the super class handle any other menu item
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, s);
    }

    @Override
    public void onResume() {
        super.onResume();
        //Register the shared preference change listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);
        //Restore hymn page appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Removing the listener here keeps the helper from being called on this view while the
        // fragment is paused.
        super.onPause();
        //Unregister the shared preference listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
