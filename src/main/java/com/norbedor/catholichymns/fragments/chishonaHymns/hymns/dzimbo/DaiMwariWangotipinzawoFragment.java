/*
 * Builds the page for one hymn. onCreateView inflates the shared hymn layout, fills its lyrics
 * TextView with a styled copy of a fixed lyrics string, makes the text scroll and hooks it to a
 * long-press menu. The root view and the plain lyrics are kept in fields for later callbacks: the
 * menu handlers copy or share the unstyled text, and the preference callbacks pass the root view
 * to ScreenAppearanceHelper. The preference listener is added in onResume and removed in onPause,
 * so appearance changes reach the page only while it is resumed, and onResume also reapplies the
 * saved appearance.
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

/**
 * A simple {@link Fragment} subclass.
 */
public class DaiMwariWangotipinzawoFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    //member variables
    private View view;
    /**
     * Plain lyrics, set in onCreateView and handed as a String to copy and share, so none of the
     * styling spans go with the text; it stays null until the view is created.
     */
    private String hymnLyrics;

    /**
     * Kept public and empty because the framework recreates fragments through a no-argument
     * constructor.
     */
    public DaiMwariWangotipinzawoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is stored in the field so that onResume and onSharedPreferenceChanged can
        // restyle this page after this method has returned.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnLyricsTV;

        hymnLyricsTV = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics =  "73. Dai Mwari Wangotipinzawo – P. P. Hoto\n" +
                "\n" +
                "M: Dai Mwari wangotipinzawo. \n" +
                "\n" +
                "V: S: Dai Mwari wedu wangotipinzawo \n" +
                "mugwara rorugare, wangotipinzawo \n" +
                "mugwara rorugare. \n" +
                "\n" +
                "B: --- Mwari wedu wangotipinzawo \n" +
                "mugwara rorugare, wangotipinzawo \n" +
                "mugwara rorugare. \n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Pururudzirai Mambo nyika dzose \n" +
                "muitire Mambo nomufaro. \n" +
                "\n" +
                "2. Uyai pamberi pake muchiimba. \n" +
                "\n" +
                "3. Muchiimba nokufara. \n" +
                "\n" +
                "4. Zivai kuti Mambo ndiye Mwari. \n" +
                "\n" +
                "5. Ndiye Mwari akatiita. \n" +
                "\n" +
                "6. Tiri rudzi rwake. \n" +
                "\n" +
                "7. Makwai edanga rake. \n" +
                "\n" +
                "8. Pindai pamusuwo wake muchitenda. \n" +
                "\n" +
                "9. Rumbidzai zita rake.\n";
        Spannable spannableStringBuilder = new SpannableStringBuilder(hymnLyrics);
        // Offsets are character positions in hymnLyrics: "73. " is 4 characters and "Dai Mwari
        // Wangotipinzawo" is 24, so 0 to 28 bolds the number and title and stops before " – ".
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The author "P. P. Hoto" starts at 31, after " – " at 28 to 30, and is 10 characters
        // long, so it ends at 41, the end of the first line.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 31, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The Madetembo: heading spans 253 to 263. Editing any text above it shifts every later
        // offset, and an end past the text length makes setSpan throw IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), 253, 263, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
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
        // Runs on a long press on the lyrics, because the TextView was registered above.
        // requireActivity throws IllegalStateException if the fragment is not attached.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {


        // Returning true marks the item as handled. Other ids go to the superclass, which returns
        // false.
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
        // The changed key is passed through so the helper can react to that one setting. This only
        // fires between onResume and onPause.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        // Restoring after registering applies any setting that changed while the page was not
        // listening.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);

    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Matches the registration in onResume, so no preference callback reaches this fragment
        // once it is paused.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }



}
