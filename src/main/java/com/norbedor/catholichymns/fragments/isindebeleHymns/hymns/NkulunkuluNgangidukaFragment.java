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
public class NkulunkuluNgangidukaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    // Private instance variables
    @SuppressLint("StaticFieldLeak")
    private View view;
    /**
     * Plain lyrics kept after onCreateView so copy and share send the text without the bold,
     * italic and size spans.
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
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView textView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // The title spans below count characters from the start of this string. A change to the
        // title line must update 32.
        hymnLyrics = "198. Nkulunkulu Ngangiduka (112)\n" + // Add the hymn number and name (size=1.3)
                "\n" +
                "1. Nkulunkulu ngangiduka, \n" +// Add verse 1 lyrics
                "ngakushiya wena Nkosi, \n" +
                "sengibuya ngiyivuma, \n" +
                "intando yakho. \n" +
                "\n" +
                "2. Noma bengingathobeli, \n" +// Add verse 2 lyrics
                "imiyalo yakho Nkosi, \n" +
                "manje ngithi: Mayenziwe, \n" +
                "intando yakho. \n" +
                "\n" +
                "3. Noma uthi angiyeke, \n" +// Add verse 3 lyrics
                "oku\uFB01swa yinhliziyo, \n" +
                "ngenjabulo ngiyavuma \n" +
                "intando yakho. \n" +
                "\n" +
                "4. Kothi noma ngihlupheka, \n" +// Add verse 4 lyrics
                "ngilosizi lobuhlungu \n" +
                "ngenamele loko njalo, \n" +
                "intando yakho. \n" +
                "\n" +
                "5. Yilungis’intando yami, \n" +// Add verse 5 lyrics
                "iz’iyek’inkani yayo, \n" +
                "ithobele njalo njalo, \n" +
                "intando yakho. \n" + "\n(Zulu song)";

        // change hymn number, hymn name and song origin formats
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Make the hymn number and name bold
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the song origin italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length() - 11, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Increasing text size
        str.setSpan(new RelativeSizeSpan(1.3f), 0,32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(str);
        // Scrolling is handled by the TextView itself through this movement method.
        textView.setMovementMethod(new ScrollingMovementMethod());
        // A long press on the lyrics opens the menu built in onCreateContextMenu.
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
        // Returning true marks the item as handled. Unmatched items fall through to the default
        // handling.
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
        // This runs only while the page is resumed, because of the register and unregister pair
        // below.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override public void onResume()
    {
        super.onResume();

        // register the listener class
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Settings changed while paused are not applied live. restoreHymnPageAppearance reapplies
        // them on return.
        preferences.registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override public void onPause()
    {
        super.onPause();

        // unregister the listener class
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // This unregisters the same instance that was registered in onResume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
