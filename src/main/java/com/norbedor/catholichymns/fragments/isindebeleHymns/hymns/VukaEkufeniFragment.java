/*
 * Shows one Isindebele hymn as styled, scrollable text and lets the reader copy or share its plain
 * lyrics from a long-press menu. onCreateView builds the text and keeps the root view, which the
 * appearance helper later restyles. While the fragment is resumed it listens to the default shared
 * preferences, so appearance changes apply at once. onPause stops that listening, and onResume
 * reapplies the saved look to catch anything changed in the meantime.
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

public class VukaEkufeniFragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Unstyled lyrics. The copy and share actions send this string, so the bold and italic spans
     * never leave the screen.
     */
    private String hymnLyrics;
    /**
     * Root of the inflated layout, kept so the preference callback and onResume can restyle the
     * page after onCreateView has returned.
     */
    private View view;

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_hymns_layout,container,false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        hymnLyrics = "201. Vuka Ekufeni (114)\n\n" +
                "Chorus: Vuka, ekufeni vuka, \n" +
                "ekufeni, \n" +
                "uKristu uzakukhanyisela, \n" +
                "Kristu, \n" +
                "uKristu uzakukhanyisela. \n\n" +

                "1. Phaphama wena oleleyo, \n" +
                "uvuke kwaba\ufb01leyo. \n\n" +

                "2. Wena osemnyameni, \n" +
                "wozake eNkosini. \n\n" +

                "3. Nxa ufuna ukukhanya, \n" +
                "iNkosi iyakubiza. \n\n" +

                "D. Moyo";

        //Format the lyrics
        SpannableStringBuilder sb = new SpannableStringBuilder(hymnLyrics);
        // Offsets count characters in hymnLyrics: "201. Vuka Ekufeni (114)" is 23 characters, so 0
        // to 23 covers the title, and the two newlines after it sit at 23 and 24. Editing the
        // title means recounting these numbers.
        sb.setSpan(new StyleSpan(Typeface.BOLD),0,23, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Title
        // The chorus starts at 25, and the span ends at 125, just after "uzakukhanyisela." and its
        // trailing space and newline, leaving out the second newline. Changing any chorus line
        // shifts this end.
        sb.setSpan(new StyleSpan(Typeface.ITALIC),25,125, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Chorus
        // Counted from the end so verse edits don't move it: "D. Moyo" is 7 characters.
        sb.setSpan(new StyleSpan(Typeface.ITALIC),(sb.length()-7),sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Composer
        sb.setSpan(new RelativeSizeSpan(1.3f),0,23,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //Title font size

        lyricsContainer.setText(sb);
        // Lets the TextView scroll its own text when the hymn is taller than the view.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        // Register the lyrics view for the floating context menu
        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = requireActivity().getMenuInflater();
        // Builds the copy/share menu shown after a long press on the view registered in
        // onCreateView.
        inflater.inflate(R.menu.floating_context_menu,menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        final int copy_hymn = R.id.copy_hymn; //Copy hymn menu item
        final int share_hymn  = R.id.share_hymn; //Share Hymn menu item

        // Ids are compared one by one. Any item that is neither copy nor share goes to the
        // superclass, which leaves it for other handlers.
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
        // Registered here and removed in onPause, so requireContext() in the change callback runs
        // only while the fragment is attached.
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
