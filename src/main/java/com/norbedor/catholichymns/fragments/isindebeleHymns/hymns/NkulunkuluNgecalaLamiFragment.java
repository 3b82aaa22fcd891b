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
public class NkulunkuluNgecalaLamiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener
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
        // Every fixed span offset below is an index into this exact string. Any edit before the
        // chorus shifts the chorus range, 245 to 380, and it must be recounted.
        hymnLyrics = "193. Nkulunkulu Ngecala Lami\n" + // Add the hymn number and name (size=1.3)
                "\n" +
                "Nkulu, \n" +
                // Add CHORUS lyrics
                "Nkulunkulu ngecala lami. (2x) \n" + "\n" +
                "1. Ngiyavuma kuNkulunkulu \n" +// Add verse 1 lyrics
                "uMninimandla wonke, \n" +
                "Nkulu... \n" +
                "Lakini bazalwan’ukuthi \n" +
                "ngonile kakhulu, \n" +
                "Nkulu...\n" +
                "Ngokucabanga, langokukhuluma, \n" +
                "langokwenza, langephutha, \n" +
                "Nkulu... \n" +
                "\n" +
                "Chorus: Cala lami, ngecala lam’; \n" +// Add CHORUS lyrics
                "ngecala lam’, lami, \n" +
                "ngecala lam’ elinzima \n" +
                "sibili.  (2x) \n" +
                "Nkulu, Nkulunkulu \n" +
                "ngecala lami.  (2x) \n" +
                "\n" +
                "2. Ngakho-ke ngiyanceng’uMariya \n" +// Add verse 2 lyrics
                "obusisiweyo, \n" +
                "Nkulu...\n" +
                "OliVirigo kokuphela \n" +
                "lezithunywa zezulwini, \n" +
                "Nkulu... \n" +
                "Labangcwele bonke, \n" +
                "lani bazalwane, \n" +
                "Nkulu... \n" +
                "Lingikhulekele eNkosini \n" +
                "uNkulunkulu wethu, \n" +
                "Nkulu... \n" +
                "\n" +
                "W. Hlabano";

        // change hymn number, hymn title and chorus formats
        SpannableStringBuilder str = new SpannableStringBuilder(hymnLyrics);
        // Make the hymn number and name bold
        str.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the opening refrain italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 30, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the chorus italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), 245, 380, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Make the author italic
        str.setSpan(new StyleSpan(Typeface.ITALIC), str.length() - 10, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Increasing text size
        str.setSpan(new RelativeSizeSpan(1.3f), 0,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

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
