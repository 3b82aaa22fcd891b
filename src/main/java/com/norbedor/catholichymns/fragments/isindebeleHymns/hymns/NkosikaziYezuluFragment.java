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

public class NkosikaziYezuluFragment extends Fragment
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

        // Offsets below are counted on this literal. The title "96. Nkosikazi Yezulu (52)" is
        // 3+1+9+1+6+1+4 = 25 characters. The author line must stay last for the length-based span.
        hymnLyrics = "96. Nkosikazi Yezulu (52)\n\n"
                + "1. Nkosikazi yezulu uthokoze, \n"
                + "aleluya. \n"
                + "Ngoba low\u2019owawufanel\u2019ukumbeletha, \n"
                + "aleluya. \n\n"

                + "Chorus: Aleluya    (5x).\n\n"

                + "2. Uvukile njengokutsho kwakhe, \n"
                + "aleluya. \n"
                + "Usikhulekele kuNkulunkulu, \n"
                + "aleluya. \n\n"

                + "J. Villescas";

        // The builder copies the text, so hymnLyrics used for copy and share carries no spans.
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
                113,
                138,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        //Italicise Author name
        hymnsBoldTitle.setSpan(
                new StyleSpan(Typeface.ITALIC),
                hymnsBoldTitle.length() - 12,
                hymnsBoldTitle.length(),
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

        // Returning true ends handling for copy and share. Other items fall back to the
        // superclass.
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
        // Registration is tied to the resumed state, so requireContext() in the callback has an
        // attached context.
        super.onResume();
        //get the default sharedPreferences and register this fragment as a listener
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .registerOnSharedPreferenceChangeListener(this);

        // Settings changed while paused are applied here, since no callback fired then.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // This balances the registration in onResume and stops callbacks to a paused fragment.
        PreferenceManager.getDefaultSharedPreferences(requireContext())
                .unregisterOnSharedPreferenceChangeListener(this);
    }

}
