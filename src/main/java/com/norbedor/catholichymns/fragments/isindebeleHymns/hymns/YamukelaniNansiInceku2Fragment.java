/*
 * Presents hymn 562, a page whose text matches the 414 hymn fragment apart from the number, with
 * copy and share available from a long-press menu. onCreateView styles a spannable copy of the
 * lyrics by fixed offsets: the title is bold and enlarged, and the chorus and bass part are
 * italic, as is the tail holding the author line. The plain string and the inflated view are kept
 * in fields. Copy and share use the string, and ScreenAppearanceHelper restyles the view on every
 * resume and on each preference change while resumed.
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

public class YamukelaniNansiInceku2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain text given to copy and share, so no styling spans are sent out.
     */
    private String hymnLyrics;
    /**
     * Kept from onCreateView for the preference callback and onResume, which run later and restyle
     * this view.
     */
    private View view;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // false because the fragment manager adds the view to the container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView hymnTextView = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        // All offsets below count characters in this literal. Editing the title, chorus or bass
        // lines shifts them.
        hymnLyrics =  "562. Yamukelani Nansi Inceku\n" +
                "\n" +
                "Chorus: Yamukelani nansi \n" +
                "inceku yenu esithethwe \n" +
                "kulumhlaba.  (2x) \n" +
                "\n" +
                "Bass: Yemukelani nansi \n" +
                "inceku yenu... \n" +
                "kulumhlaba.\n" +
                "\n" +
                "1. Lina zithunywa limcelele \n" +
                "kuJesu Kristu, \n" +
                "lakuMoya oyiNgcwele \n" +
                "abaluqobo lunye. \n" +
                "\n" +
                "2. Lina bokhokho bakhe \n" +
                "lani zihlobo zakhe, \n" +
                "abakuNkulunkulu mhlangabezeni. \n" +
                "\n" +
                "3. Wena mngcwele wakhe \n" +
                "mhlangabez’osephuma \n" +
                "ezilingweni zalumhlaba. \n" +
                "\n" +
                "J. Nyathi";

        // Make the "562. Yamukelani Nansi Inceku" part bold and strong.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // "562. Yamukelani Nansi Inceku" is 28 characters, so 0 to 28 covers the title alone.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The title newline is at 28 and the blank line at 29, so 30 is where "Chorus:" begins.
        // The 122 characters to 152 run through the chorus, the blank line and the bass part,
        // ending just before the newline after the last "kulumhlaba.".
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 30, 152, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last 11 characters are the two line breaks before the author line plus "J. Nyathi"
        // itself, 9 characters.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), spannableString.length() - 11, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Increase the size of some significant parts of the text.
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        hymnTextView.setText(spannableString);
        // Scrolls the lyrics inside the TextView when they are taller than it.
        hymnTextView.setMovementMethod(new ScrollingMovementMethod());

        // Hooks the long press on the lyrics to onCreateContextMenu.
        registerForContextMenu(hymnTextView);
        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // Inflates the floating menu whose copy_hymn and share_hymn ids are matched below.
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
            // Unmatched ids get the default false result for other handlers to act on.
            return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Reached only between onResume and onPause, while attached, so requireContext succeeds.
        // The key is passed through.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        // Because no listener exists while paused, the restore after registering covers preference
        // changes made in that time.
        super.onResume();
        // Register to listen for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);

        // Change the application appearance based on the user preferences.
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Reverses the onResume registration so no preference callbacks arrive while paused.
        super.onPause();
        // Stop listening for preference changes
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
