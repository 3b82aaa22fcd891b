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
 * Fragment for displaying "445. Lina Bandla LeAfrika" hymn lyrics
 */
public class LinaBandlaLeAfrikaFragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    // root view whose appearance follows the shared preferences
    private View view;

    // hymn lyrics to be copied or shared
    private String hymnLyrics;

    /**
     * Builds the hymn page and styles the bold, enlarged title, the italic chorus and the italic
     * author line at the end.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle savedInstanceState) {
        // The root is kept in a field because the preference callbacks restyle it after this
        // method returns.
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        // get reference of the layout where hymn lyrics to be displayed
        TextView lyricsContainer = view.findViewById(
                R.id.fragment_hymns_layout_lyrics_container);

        // hymn lyrics to display
        hymnLyrics = "445. Lina Bandla LeAfrika (532)\n\n" +
                "Chorus: Lina Bandla leAfrika\n" +
                "lizimisel\u2019ukutshumayel\u2019iVangeli na?\n" +
                "Emazweni onke, aseAfrika.  (2x)\n\n" +
                "1. Khangelani, isivuno sikhulu,\n" +
                "abavuni bayingcosana, \ncelani kuMninisivuno \n" +
                "ukuba athume abavuni ensimini yakhe, \nyaseAfrika.\n\n" +
                "2. Woza, Moya oNgcwele, \nsifundise ukubumba icebo, \n" +
                "lokwandisa ukholo ebantwini, \nbaseAfrika.\n\n" +
                "3. Siphe ulwazi, siph\u2019isibindi,\n" +
                "Siphe uthando lokuhloniphana,\n" +
                "Laph\u2019okulenkani lokuphikisana,\n" +
                "Siph\u2019ukuthula, eAfrika.\n\n" +
                "4. Sisebenzele bonke abantu,\n" +
                "ukuba babe ngabalandeli bakho.\n" +
                "Sibafundise, ukugcina owasilaya, \nowasilaya ngakho.\n\n" +
                "5. Akusenze sibe ngamanxusa, \neVangeli leNdodana yakho, \n" +
                "okwathi izingelwa nguHerodi\n" +
                "Yasikheth\u2019ukuphephela kulelilizwe, \nlaseAfrika.\n\n" +
                "R. Thandoki";

        // instantiate custom Spannable text object with hymn lyrics in the lyrics container
        SpannableStringBuilder spannableString = new SpannableStringBuilder(hymnLyrics);
        // make hymn number + hymn title bold
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make chorus italic
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 33, 130,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make author italic
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), hymnLyrics.length() - 11,
                hymnLyrics.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // make first line(hymn number + hymn title) bigger
        spannableString.setSpan(new RelativeSizeSpan(1.3f), 0, 31,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // change the text to include the formatting spans
        lyricsContainer.setText(spannableString);

        // make the text view scrollable
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // register to handle context menu for copying and sharing of lyrics
        registerForContextMenu(lyricsContainer);
        // "445. Lina Bandla LeAfrika (532)" is 31 chars and the chorus starts at 33. The author
        // span of length - 11 fits "R. Thandoki" exactly. Editing the title, chorus or author
        // requires recounting, since a span past the text end throws.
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
     * Returns true when the item is handled. The plain string is used, so copied and shared text
     * has no styling.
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
        // Listening only between onResume and onPause keeps updates to the visible page. The
        // restore call applies changes missed while the page was paused.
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
        // This balances the registration in onResume, so no callback reaches the fragment after it
        // is detached, when requireContext would throw.
        super.onPause();

        // get SharedPreferences instance
        SharedPreferences sharedPreferences = PreferenceManager.
                getDefaultSharedPreferences(requireContext());

        // unregister to stop handling SharedPreference changes
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}
