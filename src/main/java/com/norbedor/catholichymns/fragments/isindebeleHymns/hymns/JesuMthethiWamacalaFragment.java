/*
 * Displays one hymn in a scrollable text view, bolding and enlarging the title and italicising the
 * chorus and the closing line, and offers copy and share through a long-press menu. hymnLyrics and
 * view are set in onCreateView. The menu handler reads the lyrics, and the preference callback and
 * onResume pass the view to ScreenAppearanceHelper. Preference changes are followed only while
 * resumed, and the saved look is reapplied at each resume.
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
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class JesuMthethiWamacalaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Plain text sent by copy and share; the spans added below are not part of it.
     */
    private String hymnLyrics;
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView tv = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "" +
                "202. Jesu Mthethi Wamacala\n" +
                "\n" +
                "1. Jesu Mthethi, wamacala, \n" +
                "ngixolela izono zam’. \n" +
                "\n" +
                "2. Ngembesa Nkosi, \n" +
                "ngothando lwakho, \n" +
                "olungapheliyo wena Jesu wam’. \n" +
                "\n" +
                "3. Ngiyathaba mina, \n" +
                "ngaxolelwa izono zami zonke \n" +
                "ngoJesu wami. \n" +
                "\n" +
                "Chorus: Ngihawukele, ngixolela, \n" +
                "ngisindise Nkosi yami. \n" +
                "\n" +
                "D. Mungofa";

        SpannableStringBuilder text = new SpannableStringBuilder(hymnLyrics);
        // "202. Jesu Mthethi Wamacala" has 26 characters, so 0 to 26 covers exactly the title
        // line.
        text.setSpan(new StyleSpan(Typeface.BOLD),0,26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Counted from the end, the last 70 characters start at the line break after "ngoJesu
        // wami. ", so the chorus and the closing line turn italic; editing the tail of the lyrics
        // moves what this offset reaches.
        text.setSpan(new StyleSpan(Typeface.ITALIC),text.length()-70,text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new RelativeSizeSpan(1.3f),0,26, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
        // Scrolling is handled inside the text view, so long lyrics can be moved through.
        tv.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(tv);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Adds the copy_hymn and share_hymn items each time the menu opens.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if(item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        // Items that neither branch handles fall back to super rather than being claimed here.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs for any key in the default preferences; the helper gets the key to pick what to
        // update.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume(){
        super.onResume();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        prefs.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Undoes the onResume registration, so no callback arrives while the fragment is paused.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

}
