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

public class NkosikaziYaseFatimaFragment extends Fragment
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

        hymnLyrics = "507. Nkosikazi YaseFatima\n\n"
                + "1. Wozan\u2019esitheben\u2019somusa, \n"
                + "wozan\u2019enhliziyweni,\n"
                + "emhlophe, eNqabeni uMariya, \n"
                + "uMama wethu sonke.\n\n"

                + "Chorus: Nkosikazi yeFatima ekuhle,\n"
                + "Nina owamagrasiya, \n"
                + "sikhulekele sincede,\n"
                + "wena themba lethu.\n\n"

                + "2. Enhliziyweni yakho, \n"
                + "siyazinikela sonke,\n"
                + "ekuthabeni lensizini, \n"
                + "sincede, Nkosikazi.\n\n"

                + "3. Ngesandl\u2019esingcwele sakho \n"
                + "sinik\u2019iRosali engcwele, \n"
                + "size sibe lamandla, \n"
                + "okungaguqul\u2019umhlaba.\n\n"

                + "4. Ilanga lasemkhathini, \n"
                + "lamaluba onke omhlaba.\n"
                + "Kuzafakazel\u2019inkazimulo okiyo, \n"
                + "Mama wethu!\n\n"

                + "5. E! Nina wezinhlupheko, \n"
                + "sikhalel\u2019izono zethu,\n"
                + "ake usizwe, \n"
                + "Mariya usise kuMntanakho.\n\n"

                + "6. O! Nina wabantu bonke. \n"
                + "Holel\u2019iRussia kuJesu. \n"
                + "Kuze lokuthula ezizweni \n"
                + "zomhlaba.";


        // The spans go on this copy only. hymnLyrics stays unstyled for copy and share.
        Spannable hymnsBoldTitle = new SpannableStringBuilder(hymnLyrics);

        //Bold the 1st title line.
        hymnsBoldTitle.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                25,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //Italicise the Chorus.
        hymnsBoldTitle.setSpan(
                new StyleSpan(Typeface.ITALIC),
                122,
                218,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //Increase the size of the 1st title line to 1.3X the default in Settings
        hymnsBoldTitle.setSpan(
                new RelativeSizeSpan(1.3f),
                0,
                25,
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

        // Handled items return true. Anything else goes to the superclass so other handlers can
        // see it.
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
        // Registering on resume and removing on pause limits restyling to the visible fragment.
        super.onResume();
        //get the default sharedPreferences and register this fragment as a listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // This brings the page up to date with settings that changed while the listener was off.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This matches the registration in onResume. Skipping it would leave callbacks using
        // requireContext() after detach.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
