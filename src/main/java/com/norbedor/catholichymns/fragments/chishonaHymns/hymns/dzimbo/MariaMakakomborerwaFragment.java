/*
 * Presents hymn 404 with a bold, enlarged title and an italic credit in a scrollable lyrics view.
 * onCreateView stores the root view and the raw lyrics. A long press opens a menu that copies or
 * shares that raw text. Display settings from the default SharedPreferences are applied through
 * ScreenAppearanceHelper on each resume and on each change while resumed.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MariaMakakomborerwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Populated in onCreateView; the lifecycle guarantees it is set before onResume reads it.
     */
    private View view;
    /**
     * Source text for both the styled display and the copy and share actions.
     */
    private String hymnLyrics;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The third argument, false, leaves adding the view to the container to the fragment
        // manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView txt = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span positions are counted from the first character of this string, so the header line
        // must not be moved or reworded without recounting them.
        hymnLyrics = "404. Maria Makakomborerwa – T. M. Dunduru\n\n" +

                "M: Maria makakomborerwa\n\n" +

                "V: All: Makakomborerwa pakati \n" +
                "pavakadzi mambo anemi\n\n" +

                "Madetembo:\n\n" +

                "1. Rumbidzai imi varanda vaMambo \n" +
                "rumbidzai zita raMwari\n\n" +

                "2. Kubva kumabvazuva kusvikira kumavirira \n" +
                "zita raMwari rinofanira kurumbidzwa \n\n" +

                "3. Mwari ari kumusoro kwamarudzi ose \n" +
                "nembiri yake kumusoro kwokudenga \n\n" +

                "4. Ndianiko angafanana naMwari Mambo wedu \n" +
                "anozvidukupisa kuti aone denga napasi\n\n" +

                "Chorus:\n\n" +

                "All: Kwaziwai Maria Mambo anemi\n";

        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // "404. " occupies 0 to 4 and "Maria Makakomborerwa" occupies 5 to 24, giving the
        // exclusive end 25. The dash with its spaces fills 25 to 27, and "T. M. Dunduru" spans 28
        // to 40, so the credit ends at 41.
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  // hymn number and title
        str.setSpan(new StyleSpan(Typeface.ITALIC), 28, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //Credits
        // The header's 1.3 size factor covers everything from 0 to 41.
        str.setSpan(new RelativeSizeSpan(1.3f), 0, 41, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //hymn header size
        // Offsets fixed to the present text; inserting or removing characters above shifts them.
        str.setSpan(new StyleSpan(Typeface.ITALIC), 120, 132, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //verses heading
        str.setSpan(new StyleSpan(Typeface.ITALIC), 426, 468, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   //refrain in italics

        txt.setText(str);
        // Allows vertical scrolling of text taller than the view.
        txt.setMovementMethod(new ScrollingMovementMethod());

        // Connects the view to the long-press menu.
        registerForContextMenu(txt);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu resource provides the copy_hymn and share_hymn items handled below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        //Copy hymn
        if (item.getItemId() == R.id.copy_hymn) {
            // Copies the unstyled lyrics.
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }

        //Share hymn
        if (item.getItemId() == R.id.share_hymn) {
            // Hands the same plain text to the share helper.
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        // Other menu items keep the default behaviour.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Passes the specific key so the helper can respond to that one change.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    /**
     * Listening starts here and the saved look is reapplied each time the fragment resumes.
     */
    @Override
    public void onResume() {
        super.onResume();

        //Register changes in shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //Change background and text colour and text size
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    /**
     * Pairs with onResume so the listener is only active while the page is visible.
     */
    @Override
    public void onPause() {
        super.onPause();
        //Unregister changes in shared preferences
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
