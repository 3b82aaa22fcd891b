/*
 * Shows one Isindebele hymn in a scrollable TextView, with a bold, enlarged title, an italic
 * chorus and an italic composer line. It also offers a long-press menu that copies or shares the
 * lyrics. The styled text exists only in the view, while the plain string stays in a field for the
 * menu actions. Appearance follows the default shared preferences: the fragment listens between
 * onResume and onPause, and reapplies the stored look on every resume.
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

public class VukaniMakholwaFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Plain lyrics without spans. The clipboard and share actions read this field, so it must be
     * set in onCreateView before any menu item can be picked.
     */
    private String hymnLyrics;
    /**
     * Inflated root kept for ScreenAppearanceHelper, which restyles it long after onCreateView.
     */
    private View view;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false keeps the inflater from attaching the view, since the fragment manager
        // does that with the returned root.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "6. Vukani Makholwa! (509)\n\n" +
                "Chorus: Vukani, makholwa! \n" +
                "Vukani, lilinde, \n" +
                "ngob\u2019ukukhanya kweNkosi \n" +
                "kusondele.         (2x)\n\n" +

                "1. Nanzi, izindaba, ezinhle, \n" +
                "zokukhululwa kwethu; \n" +
                "Sizakukhululwa, ebugqilini, \n" +
                "bezono zomhlaba. \n\n" +

                "2. Asilungise izindlela \n" +
                "zeNkosi sizihlambulule; \n" +
                "Ngoba sizabona umusa \n" +
                "lothando lweNkosi. \n\n" +

                "3. Inkazimulo, kaKristu, \n" +
                "isikhanya phezu kwethu; \n" +
                "umnyama osibekele umhlaba, \n" +
                "umhlaba uyedlula.\n\n" +

                "4. UKristu uzafika enguMhlengi, \n" +
                "wezizwe zonke; \n" +
                "Wozani sibonge uNkulunkulu \n" +
                "ngeNdodana yakhe.\n\n" +

                "M. Mkandla";

        //Format the lyrics
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // "6. Vukani Makholwa! (509)" is 25 characters, so the title runs from 0 to 25. Any change
        // to the title text must be matched here and in the size span below.
        sb.setSpan(new StyleSpan(Typeface.BOLD),0,25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Title
        // Starts at 27, after the two newlines, and stops at 120, right after the "(2x)" repeat
        // marker, so the marker is italic too. Editing the chorus lines moves this end.
        sb.setSpan(new StyleSpan(Typeface.ITALIC),27,120, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Chorus
        // Taken from the end of the text: "M. Mkandla" is 10 characters, so the composer stays
        // italic even if verses change length.
        sb.setSpan(new StyleSpan(Typeface.ITALIC),(sb.length()-10),sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Composer
        sb.setSpan(new RelativeSizeSpan(1.3f),0,25,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Title font size

        lyricsContainer.setText(sb);
        // Without a movement method the TextView would not scroll text that overflows it.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Register the lyrics view for the floating context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // The menu comes from the activity's inflater, and opens because the lyrics view was
        // registered for a context menu.
        inflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        final int copy_hymn = R.id.copy_hymn; //Copy hymn menu item
        final int share_hymn  = R.id.share_hymn; //Share Hymn menu item

        // Copy and share both use the unstyled lyrics. Other items fall through to the superclass
        // so they are not swallowed here.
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
        // Pairs with the unregister in onPause. Changes made while paused are missed by the
        // listener, which is why the saved appearance is reapplied just after.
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
