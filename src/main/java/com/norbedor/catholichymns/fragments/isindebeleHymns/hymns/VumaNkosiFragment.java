/*
 * Presents one Isindebele hymn, with its chorus, verses, scripture reference and composer, as
 * styled scrollable text. A long-press menu copies or shares the plain lyrics. onCreateView builds
 * the spans from fixed offsets and keeps the root view. onSharedPreferenceChanged and onResume use
 * that view to apply the reader's appearance settings. Listening on the default shared preferences
 * is limited to the resumed state by the register and unregister calls in onResume and onPause.
 */
package com.norbedor.catholichymns.fragments.isindebeleHymns.hymns;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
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

public class VumaNkosiFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * The unstyled text handed to the clipboard and share helpers. It is assigned in onCreateView,
     * before the menu can appear.
     */
    private String hymnLyrics;
    /**
     * Root of the layout, reused by the appearance helper from the preference callback and
     * onResume.
     */
    private View view;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here. The fragment manager places the returned view into the container.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "382. Vuma Nkosi (175)\n\n" +
                "Chorus: Vuma Nkosi, vuma Nkosi, \n" +
                "vuma Nkosi sidle uMzimba wakho. \n" +
                "Vuma Nkosi, vuma Nkosi, \n" +
                "vuma Nkosi sinath\u2019iGazi lakho. \n\n" +
                "1. Siphe Nkosi iMana yakho, \n" +
                "sithol\u2019ukuphila; \n" +
                "Vuma... \n\n" +

                "2. Busisa abahol\u2019iBandla, \n" +
                "sibusise lathi; \n" +
                "Vuma... \n\n" +

                "3. Sixolele izono zethu, \n" +
                "sithol\u2019ukuphila; \n" +
                "Vuma... \n\n" +

                "4. Busisa ilizwe lakithi, \n" +
                "sithol\u2019ukuthula; \n" +
                "Vuma... \n\n" +

                "5. Siphe intelezi Nkosi yethu, \n" +
                "sipheph\u2019engozini; \n" +
                "Vuma... \n\n" +

                "(c/f Joha 6, 31-36) \n" +
                "S. Mazalu";

        //Format the lyrics
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // "382. Vuma Nkosi (175)" is 21 characters, so the title covers 0 to 21. Both this span
        // and the size span use that end and must change together.
        sb.setSpan(new StyleSpan(Typeface.BOLD),0,21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Title
        // From 23 to 145 covers the four chorus lines, ending with "lakho." and its trailing
        // space, just before the blank line that opens the verses.
        sb.setSpan(new StyleSpan(Typeface.ITALIC),23,145, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Chorus
        // The last 30 characters are "(c/f Joha 6, 31-36) " with its newline (21) plus "S. Mazalu"
        // (9). A longer reference or name needs a larger count.
        sb.setSpan(new StyleSpan(Typeface.ITALIC),(sb.length()-30),sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Scripture reference and composer
        sb.setSpan(new RelativeSizeSpan(1.3f),0,21,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Title font size

        lyricsContainer.setText(sb);
        // Allows the TextView to scroll lyrics that do not fit.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Register the lyrics view for the floating context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Menu items come from the shared floating menu resource, shown for the view registered in
        // onCreateView.
        inflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        final int copy_hymn = R.id.copy_hymn; //Copy hymn menu item
        final int share_hymn  = R.id.share_hymn; //Share Hymn menu item

        // Handled items return true to stop further dispatch. Unknown ones go to the superclass.
        if (item.getItemId() == copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else {
            if (item.getItemId() == share_hymn) {
                Common.shareHymn(requireContext(),hymnLyrics);
                return true;
            }
            return super.onContextItemSelected(item);
        }
    }

    //Update the page appearance when a preference changes
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, prefs,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so requireContext() in the callback always has a context.
        // Restoring right after picks up changes made while the listener was off.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        //Restore the saved appearance configuration
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
