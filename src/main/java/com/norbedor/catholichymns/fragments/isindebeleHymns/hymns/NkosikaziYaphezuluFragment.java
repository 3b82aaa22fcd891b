package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class NkosikaziYaphezuluFragment extends Fragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private View view;
    private String hymnLyrics;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {

        //inflate the fragment's layout
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView hymnsTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // The span offsets below are tied to this text. The title is 2+1+1+9+1+9+1+4 = 28
        // characters, and the chorus span (115 to 233) is meant to cover the "Chorus:" block.
        // Recount the offsets after any edit.
        hymnLyrics = "95. Nkosikazi Yaphezulu (51)\n\n"
                + "1. Nkosikazi yaphezulu, \n"
                + "Aleluya, aleluya! \n"
                + "Thaba ujabule wena, \n"
                + "Aleluya, aleluya! \n\n"

                + "Chorus: Nkosikazi yaphezulu, \n"
                + "Aleluya, aleluya! \n"
                + "Thaba ujabule wena, \n"
                + "thaba ujabule wena. \n"
                + "Aleluya, aleluya, \n"
                + "aleluya! \n\n"

                + "2. Ngoba low\u2019owamzalayo, \n"
                + "Aleluya, aleluya! \n"
                + "Uvukile ekufeni, \n"
                + "Aleluya, aleluya! \n\n"

                + "3. Wena olomus\u2019omkhulu, \n"
                + "Aleluya, aleluya! \n"
                + "Usikhulekele sonke, \n"
                + "Aleluya, aleluya.";


        // The builder holds a separate copy, so hymnLyrics stays plain for copy and share.
        Spannable hymnsBoldTitle = new SpannableStringBuilder(hymnLyrics);

        //Bold the 1st title line.
        hymnsBoldTitle.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //Italicise the Chorus.
        hymnsBoldTitle.setSpan(
                new StyleSpan(Typeface.ITALIC),
                115,
                233,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //Increase the title size 1.3X the default in Settings
        hymnsBoldTitle.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                28,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        /*
          Set the spannable we created to the hymnsTextView.
          This sets the Spannable text we created in the TextView.
         */
        hymnsTextView.setText(hymnsBoldTitle);

        //This method allows the textView to scroll (vertically)
        hymnsTextView.setMovementMethod(new ScrollingMovementMethod());

        //Register a ContextMenu to be shown for the given view (multiple views can show the context menu).
        registerForContextMenu(hymnsTextView);

        return view;
    }

    @Override
    public void onCreateContextMenu(
            @NonNull ContextMenu contextMenu,
            @NonNull View view,
            ContextMenu.ContextMenuInfo contextMenuInfo
    ) {

        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);

        /*
          Inflate(Add) the context menu (for this activity) into the context menu.
         */

        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);

    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {

        // Returning true consumes copy and share. Any other item is passed to the superclass.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;

        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(menuItem);

        /*
        true -> The context item selected has been handled.
        false -> The context menu item has not been dealt with and should be handled elsewhere.
         */
    }

    /*
    This method is triggered when a setting changes while this fragment is registered
    as a listener (see onResume).

    These changes are applied immediately so we do not need to restart the app for them
    to take effect.
     */
    @Override
    public void onSharedPreferenceChanged(
            SharedPreferences sharedPreferences,
            String key
    ) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // The listener is live only between onResume and onPause. That keeps requireContext() in
        // the callback valid.
        super.onResume();
        //get the default sharedPreferences and register this fragment as a listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // This restores the saved appearance here, because changes made while paused produced no
        // callback.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering in onPause balances the registration in onResume. This stops callbacks
        // reaching a fragment that is not shown.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
