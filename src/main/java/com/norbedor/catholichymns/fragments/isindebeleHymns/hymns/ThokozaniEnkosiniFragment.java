/*
 * Presents one hymn's lyrics in a scrolling text view and styles parts of it with fixed character
 * ranges. The title is bold and enlarged, the chorus is in italics, and the closing credit line is
 * in italics. onCreateView fills two fields: the root view, used by the appearance helper in
 * onResume and on preference changes, and the plain lyric string, used by the copy and share menu
 * items. The preference listener lives only from onResume to onPause.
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

public class ThokozaniEnkosiniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    private View view;
    /**
     * Holds the text without spans, so what is copied or shared is plain text.
     */
    private String hymnLyrics;

    public ThokozaniEnkosiniFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        // Looked up inside the newly inflated root rather than the activity, so it is this
        // fragment's own copy of the lyrics view.
        final TextView hymnLyricsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "5. Thokozani ENkosini (4)\n" +
                "\n" +
                "Chorus: Thokozani eNkosini, \n" +
                "Thokozani \n" +
                "ngob\u2019iNkos\u2019isiseduze.\n" +
                "\n" +
                "1. Izulu kalivuleke, \n" +
                "liveze uMkhululi. \n" +
                "Khulul\u2019isizwe sakho Nkosi, \n" +
                "kuzozonke inkathazo.\n" +
                "\n" +
                "2. Khizani uMkhululi \n" +
                "lina mazulu, \n" +
                "lina mayezi mehliseni \n" +
                "olungileyo.\n" +
                "\n" +
                "3. Izizwe zonke zizamangala, \n" +
                "lamakhosi athithibale, \n" +
                "ngoba sokusondele \n" +
                "ukuza koMkhululi.\n" +
                "\n" +
                "4. Hlokomani ngokuhlabela, \n" +
                "kuzwakale indawo zonke. \n" +
                "Thokoza mphefumulo wami, \n" +
                "ngob\u2019iNkosi isiseduze. \n" +
                "\n" +
                "C. Zikhali";

        SpannableStringBuilder spannableText = new SpannableStringBuilder(hymnLyrics);
        // 25 is the length of the title "5. Thokozani ENkosini (4)".
        spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The title newline is at 25 and the blank line at 26, so the chorus starts at 27. 88 is
        // the newline after "isiseduze.", so the italic covers the three chorus lines through that
        // period.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC), 27, 88,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "C. Zikhali" has 10 characters, so length() - 10 puts the start of the span on its first
        // letter.
        spannableText.setSpan(new StyleSpan(Typeface.ITALIC),
                spannableText.length() - 10, spannableText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Applies the 1.3x size to the same title range as the bold span.
        spannableText.setSpan(new RelativeSizeSpan(1.3f), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnLyricsTextView.setText(spannableText);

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
            // Copy is handled, so true stops the selection from going further.
            return true;
        }else if(item.getItemId() == R.id.share_hymn){
            //Call the method to share the hymn text
            Common.shareHymn(requireContext(), hymnLyrics);
            // Share is handled the same way, and any other id falls through to the default
            // Fragment handling.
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
        super.onPause();
        //Unregister the shared preference listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }
}
