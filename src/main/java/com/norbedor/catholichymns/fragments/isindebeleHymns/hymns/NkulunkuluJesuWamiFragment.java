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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * This is a fragment containing a hymn
 * @see Fragment
 * @see SharedPreferences.OnSharedPreferenceChangeListener
 */
public class NkulunkuluJesuWamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    // Private instance variables
    @SuppressLint("StaticFieldLeak")
    private View view;
    /**
     * Plain lyrics kept after onCreateView so copy and share send the text without the bold and
     * size spans.
     */
    private String hymnLyrics;

    /**
     * This method creates the view of the fragment
     *
     * @param savedInstanceState containing
     * previously saved data of a fragment (if any)
     */
    @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated root is kept in a field because the preference callbacks restyle this same
        // view after creation.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The span offsets below count characters in this string, so any edit to the title line
        // must update them.
        hymnLyrics = "372. Nkulunkulu Jesu Wami (170)\n" + // Add the hymn number and name (size=1.3)
                "\n" +
                "1. Nkulunkulu, Jesu wami, \n" +// Add verse 1 lyrics
                "ungibizile lamhla. \n" +
                "Ngizakukwemukela Nkosi, \n" +
                "ngeSakramente lakho. \n" +
                "O! Jesu ngiyakholwa kuwe, \n" +
                "ngiyazithoba phambi kwakho, \n" +
                "wen’oyiNkosi yami. \n" +
                "\n" +
                "2. Yilo iSakramente leli, \n" +// Add verse 2 lyrics
                "eliyikudla kwethu; \n" +
                "liyisisusa sokusila, \n" +
                "lisivimbel’ukwona. \n" +
                "O! Jesu, ngiyathemba kuwe, \n" +
                "ngiyavikelwa nguwe wedwa, \n" +
                "onguMsindisi wami. \n" +
                "\n" +
                "3. Nansi iSinkwa sezithunywa, \n" +// Add verse 3 lyrics
                "esitholis’impilo; \n" +
                "ngiyayithola leyo mpilo, \n" +
                "ngokwamukela sona. \n" +
                "O! Jesu ngokuthanda njalo, \n" +
                "ngingehlukani lawe futhi, \n" +
                "wen’oligugu lami.";

        // change hymn number and hymn name format
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Make the hymn number and name bold
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Increasing text size
        str.setSpan(new RelativeSizeSpan(1.3f), 0,31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);
        // Scrolling is handled by the TextView itself through this movement method, not by a
        // parent scroll container.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics then opens the menu built in onCreateContextMenu.
        registerForContextMenu(textView); // add contextual menu to the lyrics section
        return view; // return the view object
    }

    @Override public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The same floating menu is used by every hymn page, so its item ids must match the checks
        // in onContextItemSelected.
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    @Override public boolean onContextItemSelected(@NonNull MenuItem item)
    {
        // Returning true marks the item as handled here. Unmatched items fall through to the
        // default handling.
        if (item.getItemId() == R.id.copy_hymn)
        {
            // Copy hymn lyrics to the clip board
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        }
        else if (item.getItemId() == R.id.share_hymn)
        {
            // Share the hymn
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * This method change the hymn apperance when the
     * preferences are changed
     *
     * @param sharedPreferences containing
     * the key-value preference data
     * @param key the name of the changed
     * preference
     *
     * @see Preference
     */
    @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // This runs only between onResume and onPause, because the listener is registered and
        // removed there. So view and requireContext() are both available.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override public void onResume()
    {
        super.onResume();

        // register the listener class
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Registering on resume and unregistering on pause means settings changed elsewhere are
        // not applied live. Instead, restoreHymnPageAppearance reapplies them when the page
        // returns.
        preferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override public void onPause()
    {
        super.onPause();

        // unregister the listener class
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The instance must be the same one that was registered, or the listener stays attached.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
