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
 * Fragment for displaying "3. Lina Mayezi Ezulu" hymn lyrics
 */
public class LinaMayeziEzuluFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    // root view whose appearance follows the shared preferences
    private View view;

    // hymn lyrics to be copied or shared
    private String hymnLyrics;

    /**
     * Builds the hymn page with the bold, enlarged title, the italic chorus and the italic closing
     * reference and author.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // The root is kept so the preference callbacks can restyle it later.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // get reference of the layout where hymn lyrics to be displayed
        TextView lyricsContainer = view.findViewById(
                R.id.fragment_hymns_layout_lyrics_container);

        // hymn lyrics to display
        hymnLyrics = "3. Lina Mayezi Ezulu (2)\n\n" +
                "Chorus: Lina mayezi ezulu,\n" +
                "mehliseni uMsindisi, \n" +
                "lina mayezi \nmehliseni uMsindisi.\n\n" +
                "1. Batsho njalo abantu labo, \n" +
                "ababemelele uMsindisi. \n\n" +
                "2. Nkosi ake umthumele lowo \n" +
                "esimthenjisiweyo, \naze kusisindisa.\n\n" +
                "3. Baba olamandla wonke, \n" +
                "zwana umkhuleko wethu.\n\n" +
                "4. Wathumela isithunywa sakho \n" +
                "kuMariya, sathi: \n" +
                "\u201cUzakuzala iNdodana.\u201d\n\n" +
                "5. Amakhosi omhlaba azakumkhonza, \n" +
                "lezizwe zonke zizakumdumisa.\n\n" +
                "(c/f Luka 1, 26-38) \n" +
                "J. Sibankuza";

        // instantiate custom Spannable text object with hymn lyrics in the lyrics container
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // make hymn number + hymn title bold
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make chorus italic
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 26, 108,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make scripture reference and author italic
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnLyrics.length() - 33,
                hymnLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make first line(hymn number + hymn title) bigger
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 24,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // change the text to include the formatting spans
        lyricsContainer.setText(spannableString);

        // make the text view scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // register to handle context menu for copying and sharing of lyrics
        registerForContextMenu(lyricsContainer);
        // "3. Lina Mayezi Ezulu (2)" is 24 chars and the chorus starts at 26. The tail span of
        // length - 33 equals "(c/f Luka 1, 26-38) \n" (21) plus "J. Sibankuza" (12). Editing that
        // ending needs a new count.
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
     * Returns true when the item is handled. The plain string is passed, so the styling is not
     * copied or shared.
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
        // Updates are received only while the page is visible. The restore call covers changes
        // made while it was paused.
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
        // This mirrors onResume, so no callback reaches a detached fragment, where requireContext
        // would throw.
        super.onPause();

        // get SharedPreferences instance
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(requireContext());

        // unregister to stop handling SharedPreference changes
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
