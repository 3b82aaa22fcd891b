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
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

/**
 * Fragment for displaying "159. Lina Liluhlanga Olukhethiweyo" hymn lyrics
 */
public class LinaLiluhlangaOlukhethiweyoFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    // root view whose appearance follows the shared preferences
    private View view;

    // hymn lyrics to be copied or shared
    private String hymnLyrics;

    /**
     * Builds the hymn page. This hymn has two chorus blocks, so there are two italic ranges, plus
     * the italic author line and the bold, enlarged title.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // The root is stored for the later appearance updates made by the preference callbacks.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // get reference of the layout where hymn lyrics to be displayed
        TextView lyricsContainer = view.findViewById(
                R.id.fragment_hymns_layout_lyrics_container);

        // hymn lyrics to display
        hymnLyrics = "159. Lina Liluhlanga Olukhethiweyo\n\n" +
                "Chorus: Lina liluhlanga \n" +
                "lina liluhlanga \nolukhethiweyo.  (2x) \n\n" +
                "1. Abapristi lamakhosi. \n\n" +
                "2. Lesizwe esingcwele. \n\n" +
                "3. Abant\u2019abamisiweyo. \n\n" +
                "4. Babe ngabakaNkulunkulu. \n\n" +
                "Chorus: Lina liluhlanga, \nlina likhethiwe. \n\n" +
                "5. Ukuze litshumayele. \n\n" +
                "6. Kuyizenzo ezimangalisayo. \n\n" +
                "7. Zalo owalikhuph\u2019emnyameni. \n\n" +
                "8. Walis\u2019ekukhanyeni. \n\n" +
                "9. Bakhe obumangalisayo. \n\n" +
                "L. Bexa";

        // instantiate custom Spannable text object with hymn lyrics in the lyrics container
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // make hymn number + hymn title bold
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 34,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make chorus italic
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 36, 98,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make second chorus italic
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 204, 247,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make author italic
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnLyrics.length() - 7,
                hymnLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make first line(hymn number + hymn title) bigger
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 34,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // change the text to include the formatting spans
        lyricsContainer.setText(spannableString);

        // make the text view scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // register to handle context menu for copying and sharing of lyrics
        registerForContextMenu(lyricsContainer);
        // The title "159. Lina Liluhlanga Olukhethiweyo" is 34 chars and the first chorus starts
        // at 36. The second chorus range of 204 to 247 is also a fixed count, so any change to
        // earlier verses shifts it. The author span of length - 7 matches "L. Bexa".
        return view;
    }

    /**
     * Fills the floating menu for the registered lyrics view.
     */
    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable
            ContextMenu.ContextMenuInfo menuInfo) {
        // The superclass call comes first so the menu inflated below is added to what it prepares.
        super.onCreateContextMenu(menu, v, menuInfo);

        // inflate the context menu to display it
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, menu);
    }

    /**
     * Returns true when the item is handled. The copied or shared text is the unstyled string.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // handle user's menu option selection for copying
        if (item.getItemId() == R.id.copy_hymn) {
            // call method responsible for copying hymn lyrics
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            // The copy item ends dispatch here.
            return true;

            // handle user's menu option selection for sharing
        } else if (item.getItemId() == R.id.share_hymn) {
            // call method responsible for sharing hymn lyrics
            Common.shareHymn(requireContext(), hymnLyrics);
            // The share item ends dispatch here.
            return true;

            // own processing not performed. call super class implementation
        } else {
            // Other ids go to the superclass so other handlers can take them.
            return super.onContextItemSelected(item);
        }
    }

    // handle shared preference change
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // method that will alter screen's appearance
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view,
                sharedPreferences, key);
    }

    // register to handle shared preference change
    @Override
    public void onResume() {
        // The listener is active only while the page is resumed. Restoring here applies preference
        // changes made meanwhile.
        super.onResume();

        // get SharedPreferences instance
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(requireContext());

        // register to handle SharedPreference changes
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

        // use saved preferences to alter screens appearance
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    // unregister to stop handling shared preference change
    @Override
    public void onPause() {
        // This balances onResume, so a detached fragment never receives callbacks that would make
        // requireContext throw.
        super.onPause();

        // get SharedPreferences instance
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(requireContext());

        // unregister to stop handling SharedPreference changes
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
