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
public class NkulunkuluThumelaUMoyaOyiNgcweleFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
    // Private instance variables
    @SuppressLint("StaticFieldLeak")
    private View view;
    /**
     * Plain lyrics kept so copy and share send the text without the formatting spans.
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
        // The span offsets below count characters in this string, so editing the title or chorus
        // lines means recounting them.
        hymnLyrics = "110. Nkulunkulu Thumela UMoya OyiNgcwele (568)\n" + // Add the hymn number and name (size=1.3)
                "\n" +
                // Add CHORUS lyrics
                "Chorus: Thumel’uMoya oyiNgcwele. \n" + "\n" +
                "1. Nkulunkulu   (3x) \n" + // Add verse 1 lyrics
                "\n" +
                "2. Ngegama likaYise, leleNdodana \n" +// Add verse 2 lyrics
                "loMoy’oNgcwele. \n" +
                "\n" +
                "3. Kumaqaba... \n" +// Add verse 3 lyrics
                "\n" +
                "4. Kwabakholwayo... \n" +// Add verse 4 lyrics
                "\n" +
                "5. Kilolonk’iBandla... \n" +// Add verse 5 lyrics
                "\n" +
                "6. Kithi thina zoni...";

        // change hymn number, hymn title and chorus formats
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Make the hymn number and name bold
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the chorus italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 48, 80, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Increasing text size
        str.setSpan(new RelativeSizeSpan(1.3f), 0,46, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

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
        // Settings changed while paused are reapplied here rather than received live.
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
