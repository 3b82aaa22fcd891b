/*
 * Displays hymn 618 as styled, scrollable lyrics with long-press copy and share. onCreateView
 * builds the page once: it inflates the shared layout, sets the view and hymnLyrics fields, styles
 * the title line and the verse heading by character offset, and hooks up the context menu. The
 * menu handler and the appearance callbacks only read those two fields. The preference listener is
 * attached only while the fragment is resumed.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.norbedor.catholichymns.R;
import com.norbedor.catholichymns.infrastructure.utils.Common;
import com.norbedor.catholichymns.infrastructure.utils.ScreenAppearanceHelper;

public class MwariTauyaNezviberekoZveminda2Fragment extends Fragment implements SharedPreferences.OnSharedPreferenceChangeListener{

    /**
     * Root of the inflated layout, held so the appearance helper can restyle the page after
     * onCreateView returns.
     */
    private View view;

    private String hymnLyrics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view  = inflater.inflate(R.layout.fragment_hymns_layout, container, false);

        TextView lyricsContainer = view.findViewById(R.id.fragment_hymns_layout_lyrics_container);
        // Styling depends on character positions in this text, so changing a line before index 161
        // moves the spans onto the wrong characters.
        hymnLyrics = "618. Mwari Tauya Nezvibereko Zveminda – A. Shamu Maurunge\n" +
                "\n" +
                "M: Mwari tauya\n" +
                "\n" +
                "V: All: Nezvibereko zveminda yedu \n" +
                "\n" +
                "M: Tinotenda\n" +
                "\n" +
                "V: All: Kwamuri areruya\n" +
                "\n" +
                "Madetembo:\n" +
                "\n" +
                "1. Vana vaMwari tambidzai kuna Mambo \n" +
                "zvibereko zveminda\n" +
                "\n" +
                "2. Mwari akashongedza mwaka nendaza \n" +
                "yokukomborerwa akatipa kucheka kwakanaka\n" +
                "\n" +
                "3. Akashanyira pasi ndokudiridza akapapfumisa kwazvo\n" +
                "\n" +
                "4. Akatigadzirira zviyo ndokutipa zvokudya \n" +
                "zvedu zvezuva roga roga \n" +
                "\n" +
                "5. Akakomborera zvinomera zvapasi rwizi \n" +
                "rwaMwari ruzere nemvura \n" +
                "\n" +
                "6. Akanyorevesa nemvura inopfunha pasi \n" +
                "mafuro akafukidzwa namapoka ezvipfuwo\n" +
                "\n" +
                "7. Mapani akafukidzwa nezviyo \n" +
                "zvinopururudza zvichiimba\n";

        SpannableStringBuilder hymn = new SpannableStringBuilder(hymnLyrics);
        // "618. " (5 characters) plus "Mwari Tauya Nezvibereko Zveminda" (32) gives 37, so the
        // bold covers number and title only.
        hymn.setSpan(new StyleSpan(Typeface.BOLD), 0, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Skipping the space, dash and space at 37 to 39, the 17-character "A. Shamu Maurunge"
        // fills 40 to 57.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 40, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Scales the full title line, through the end of the composer name, to 1.3 times.
        hymn.setSpan(new RelativeSizeSpan(1.3f), 0, 57, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // "Madetembo:" starts at 150 and is 10 characters long, so 150 to 161 covers the heading
        // and its newline. The verses after it stay upright.
        hymn.setSpan(new StyleSpan(Typeface.ITALIC), 150, 161, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        lyricsContainer.setText(hymn);
        // Without a movement method the TextView would clip lyrics longer than its height instead
        // of scrolling them.
        lyricsContainer.setMovementMethod(new ScrollingMovementMethod());

        registerForContextMenu(lyricsContainer);

        return view;
    }

    @Override
    public void onCreateContextMenu(@NonNull ContextMenu menu, @NonNull View v, @Nullable ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        FragmentActivity activity = requireActivity();
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.floating_context_menu, menu);
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // The copy and share items both receive the unspanned hymnLyrics string, and unmatched ids
        // go to the base class.
        if (item.getItemId() == R.id.copy_hymn){
            Common.copyHymnToClipBoard(requireContext(),hymnLyrics);
            return true;
        } else if (item.getItemId() == R.id.share_hymn){
            Common.shareHymn(requireContext(),hymnLyrics);
            return true;
        } else
            return super.onContextItemSelected(item);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The changed key is forwarded with the stored root view, which is non-null only once
        // onCreateView has run.
        ScreenAppearanceHelper.changeHymnPageAppearance(requireContext(),view,sharedPreferences,key);
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceManager.getDefaultSharedPreferences(requireContext()).registerOnSharedPreferenceChangeListener(this);
        ScreenAppearanceHelper.restoreHymnPageAppearance(requireContext(),view);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the default preferences never hold this
        // fragment as a listener while it is paused.
        PreferenceManager.getDefaultSharedPreferences(requireContext()).unregisterOnSharedPreferenceChangeListener(this);
    }
}
