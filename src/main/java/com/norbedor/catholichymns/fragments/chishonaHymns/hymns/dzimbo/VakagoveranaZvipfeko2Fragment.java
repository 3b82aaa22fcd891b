/*
 * Presents hymn 1053 as scrollable, partly bold and italic lyrics with copy and share actions on
 * long press. One onCreateView pass inflates the hymn layout, assembles the text, adds four spans
 * at fixed indices and fills two fields. The root view field is handed to the appearance helper
 * from the preference callback and from onResume. The lyrics field is handed to the clipboard and
 * share helpers. The listener exists only for the resumed period, so the callback never runs
 * before onCreateView has set the root.
 */
package com.norbedor.catholichymns.fragments.chishonaHymns.hymns.dzimbo;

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

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class VakagoveranaZvipfeko2Fragment extends Fragment implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Root from onCreateView; the preference callback and onResume restyle through it.
     */
    private View view;
    /**
     * Plain lyrics for copy and share; the styling lives only in the SpannableStringBuilder.
     */
    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_hymns_layout, container, false);
        TextView lyrics = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);

        hymnLyrics = "1053. Vakagoverana Zvipfeko – C. Chawasarira\n\n"
                    + "M: Vakagoverana\n\n"
                    + "V: All: Zvipfeko zvake pakati \n"
                    + "pavo vachiita chin’ange-e, \n"
                    + "vachiita chin’ange \n\n"
                    + "Madetembo:\n\n"
                    + "1. Mwari wangu Mwari \n"
                    + "wangu mandisiireiko?\n\n"
                    + "2. Munomirireiko kure \n"
                    + "musingandibatsiri ini \n"
                    + "ndakakombwa kudai navavengi \n\n"
                    + "3. Mwari wangu ndinokudanai \n"
                    + "zuva rose asi imi hamundipinduri\n\n"
                    + "4. Asi imi muri mutsvene imi \n"
                    + "mugere pachigaro chaIsraeri\n\n"
                    + "5. Madzibaba edu akavimba nemi \n"
                    + "vakavimba nemi mukavarwira\n\n"
                    + "6. Vakachema kwamuri mukavarwira, \n"
                    + "vakavimba nemi mukasavanyadzisa.\n\n"
                    + "7. Asi ini ndiri honye handisi \n"
                    + "munhu ndiri chinhu \n"
                    + "chinozvidzwa navose.\n\n"
                    + "8. Vose vanondiwona vanondiseka, \n"
                    + "vanoshamisa muromo \n"
                    + "vanodzungudza misoro yavo.\n";
        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        // "1053. " is 6, "Vakagoverana" adds 12, the space 1 and "Zvipfeko" 8, giving the bold end
        // of 27. " – " brings the index to 30, and "C. Chawasarira" (14) ends the italic author at
        // 44.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 30, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Enlarges the title line only, through index 44; the trailing blank lines stay normal
        // size.
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Fixed 142 to 154 italic range; it covers the intended words only while the text before
        // it is unchanged, and setSpan throws if the range passes the end of the string.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 142, 154, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lyrics.setText(hymn);
        // Without a movement method, a TextView does not scroll through lyrics longer than it is
        // tall.
        lyrics.setMovementMethod(new ScrollingMovementMethod());
        registerForContextMenu(lyrics);
        return view;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // Inflates the menu resource into the menu passed in; the `view` parameter is the pressed
        // view, not the field.
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        requireActivity().getMenuInflater().inflate(R.menu.floating_context_menu, contextMenu);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        // The two known ids each return true to end handling; everything else returns whatever the
        // superclass decides.
        if (menuItem.getItemId() == R.id.copy_hymn) {
            Common.copyHymnToClipBoard(requireContext(), hymnLyrics);
            return true;
        } else if (menuItem.getItemId() == R.id.share_hymn) {
            Common.shareHymn(requireContext(), hymnLyrics);
            return true;
        }
        return super.onContextItemSelected(menuItem);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Runs only while registered, so requireContext has an attached fragment to return.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(), view, sharedPreferences, key);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause, so each resume adds exactly one
        // registration.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(), view);
    }

    @Override
    public void onPause() {
        // Stops change callbacks while another screen is in front; onResume catches up on anything
        // missed.
        super.onPause();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
