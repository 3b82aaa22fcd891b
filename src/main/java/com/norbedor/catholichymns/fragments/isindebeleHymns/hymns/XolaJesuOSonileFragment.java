/*
 * Displays hymn 204 in the shared hymn layout, with a long-press menu to copy or share the text.
 * onCreateView builds a spannable copy of the lyrics in which only the title line is bold and
 * enlarged; this hymn has no author line, so nothing is italicised. The raw string stays in a
 * field for the copy and share actions. The inflated view stays in another field for
 * ScreenAppearanceHelper, which is called once on every resume and again on each preference change
 * while the fragment is resumed.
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
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class XolaJesuOSonileFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics without spans. onContextItemSelected passes this to Common, so copied or shared
     * text carries no styling.
     */
    private String hymnLyrics;
    /**
     * Kept from onCreateView so that onResume and onSharedPreferenceChanged can restyle the same
     * view tree.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // Span offsets below are character positions in this literal and must be recounted
        // whenever its title changes.
        hymnLyrics = "204. Xola Jesu O! Sonile (115)\n" +
                "\n" +
                "1. Xola Jesu, O! sonile! \n" +
                "sadelel’ilizwi lakho, \n" +
                "Asisafanel’ukuba, \n" +
                "size ebusweni bakho. \n" +
                "\n" +
                "2. Xola Jesu, siyakhala \n" +
                "inyembezi phambi kwakho, \n" +
                "ngoba sesilamacala, \n" +
                "thin’esithi singabakho. \n" +
                "\n" +
                "3. Xola Jesu, sesibuya, \n" +
                "samukele ngomsa wakho, \n" +
                "Akusixolel’izono, esazenza \n" +
                "phambi kwakho. \n" +
                "\n" +
                "4. Xola Jesu, Nkosi yethu, \n" +
                "ngenxa yomsa wakh’omkhulu. \n" +
                "Siqinise singaphindi \n" +
                "silukhohl’uthando lwakho.";


        // Make the "204. Xola Jesu O! Sonile (115)" part bold and strong.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "204. Xola Jesu O! Sonile (115)" is 30 characters long, so 0 to 30 covers exactly the
        // title and leaves its newline outside.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Increase the size of some significant parts of the text.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);
        // Lets the lyrics scroll inside the TextView when they overflow it.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Makes the long press on the lyrics open the menu built in onCreateContextMenu.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Fills the menu from the floating menu resource, whose copy_hymn and share_hymn ids are
        // matched below.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (itemId == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        } else {
            // Unrecognised items get the default result of false, leaving them to other handlers.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Called only while registered, between onResume and onPause, so requireContext finds an
        // attached fragment. The changed key is forwarded as is.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Registering and then restoring means preference changes made while paused are covered by
        // the restore. Changes made from now on reach onSharedPreferenceChanged.
        super.onResume();
        // Register to listen for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Change the application appearance based on the user preferences.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Undoes the onResume registration, so a paused fragment receives no preference callbacks.
        super.onPause();
        // Stop listening for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
