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
 * Fragment for displaying "359. Lifanele" hymn lyrics
 */
public class LifaneleFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    // root view whose appearance follows the shared preferences
    private View view;

    // hymn lyrics to be copied or shared
    private String hymnLyrics;

    /**
     * Builds the hymn page and styles four ranges: the bold and larger title, the italic chorus,
     * and the italic closing reference and author line.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // inflate to display given content on the container
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // get reference of the layout where hymn lyrics to be displayed
        TextView lyricsContainer = view.findViewById(
                R.id.fragment_hymns_layout_lyrics_container);

        // hymn lyrics to display
        hymnLyrics = "359. Lifanele (565)\n\n" +
                "Chorus: Lifanele \n" +
                "Lifanele, \n" +
                "iwundlu elahlatshwayo \n" +
                "ukudunyiswa.   (2x) \n" +
                "\n" +
                "1. Ngoba lahlatshwa \n" +
                "ngenxa yezono zethu, \n" +
                "lawunqoba umhlaba \n" +
                "ngamandla eGazi lalo. \n" +
                "\n" +
                "2. Ngoba lamukel\u2019amandla lenotho, \n" +
                "ukuhlakanipha, \n" +
                "lodumo kanye lobukhosi. \n" +
                "\n" +
                "3. Izidalwa zonke zidumis\u2019iWundlu, \n" +
                "Ngoba yilo iNkosi yamakhosi. \n" +
                "\n" +
                "4. Lihlezi esihlalweni sobukhosi, \n" +
                "umbuso walo \n" +
                "ngow\u2019okukhany\u2019okungapheliyo. \n" +
                "\n" +
                "(Isam 5, 12) \nT. Vezimba";

        // instantiate custom Spannable text object with hymn lyrics in the lyrics container
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // make hymn number + hymn title bold
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 19,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make chorus italic
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 21, 92,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make scripture reference and author italic
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnLyrics.length() - 24,
                hymnLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make first line(hymn number + hymn title) bigger
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 19,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // change the text to include the formatting spans
        lyricsContainer.setText(spannableString);

        // make the text view scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // register to handle context menu for copying and sharing of lyrics
        registerForContextMenu(lyricsContainer);
        return view;
    }

    /**
     * Fills the floating menu for the lyrics view registered in onCreateView.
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
     * Returning true consumes the item. The unstyled hymnLyrics string is what gets copied or
     * shared, so the spans are not carried over.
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
            // Ids not handled here go to the superclass so other handlers can take them.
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
        // The listener is registered on resume and removed on pause, so appearance changes reach
        // the view only while it is visible. restoreHymnPageAppearance then catches up on changes
        // made while the page was paused.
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
        // This mirrors onResume. Leaving the listener registered would call requireContext on a
        // detached fragment, which throws.
        super.onPause();

        // get SharedPreferences instance
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(requireContext());

        // unregister to stop handling SharedPreference changes
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
